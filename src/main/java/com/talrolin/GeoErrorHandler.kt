/*
 * Callbacks for a geolocation failure, disabled Bluetooth and a titled message.
 */
package com.talrolin

import com.velvetec.client.Error

interface GeoErrorHandler {
    fun onGeolocationFailed(error: Error, errorMessage: String)

    fun onBluetoothDisable(message: String)

    fun showMessage(title: String, message: String)
}
