package com.talrolin.api.facebook

/**
 * The Facebook SDK is an ad service that is not part of this build: this does nothing on purpose.
 */
fun initializeFacebook() {
}
