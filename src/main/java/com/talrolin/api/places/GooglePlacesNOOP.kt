/*
 * Both functions have empty bodies, so calling them does nothing.
 */
package com.talrolin.api.places

import android.app.Activity

import com.framework.App

fun lookupAddressRequest(search: String, context: Activity) {
}

fun initPlaces(app: App) {
}
