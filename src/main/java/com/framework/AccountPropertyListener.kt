/*
 * Old and new values are typed as non-null Any, so this event cannot carry a change to or from
 * null.
 */
package com.framework

import java.util.EventObject

/**
 * Told of every change CPreference notifies, with the property name and its old and new values.
 */
interface AccountPropertyListener {
    fun propertyChange(e: AccountPropertyChangeEvent)
}

class AccountPropertyChangeEvent(
    source: Any,
    val propertyName: String,
    val oldValue: Any,
    val newValue: Any
) : EventObject(source)
