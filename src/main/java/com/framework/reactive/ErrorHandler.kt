/*
 * Used by DefaultSingleSubscriber as the fallback for errors its callback leaves unhandled.
 */
package com.framework.reactive

/**
 * Shows an error to the user; true when it was handled.
 */
interface ErrorHandler {
    fun error(error: Throwable): Boolean
}
