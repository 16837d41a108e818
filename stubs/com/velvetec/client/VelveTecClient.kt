/*
 * requestGeolocation runs its checks in order: Bluetooth permission on Android 12 and up and
 * adapter state (only when required), then fine-location permission, then a last known GPS or
 * network fix. The first check that fails calls its Listener method and ends the call; otherwise
 * onPacket receives the JSON.
 */
package com.velvetec.client

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import org.json.JSONObject

/**
 * Stand-in for the VelveTec geolocation client (outside code that can't be had). It checks
 * Bluetooth when required, reads the device's last known location and makes the packet that the
 * betting page validates from the licence, the reason and that location.
 */
class VelveTecClient(private val context: Context) {

    interface Listener {
        fun onPacket(packet: String)

        fun onError(error: Error, message: String)

        fun onBluetoothOff(message: String)

        fun onBluetoothPermissionMissing(message: String)
    }

    fun requestGeolocation(licence: String, reason: String, bluetoothRequired: Boolean, listener: Listener) {
        if (bluetoothRequired) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !granted(Manifest.permission.BLUETOOTH_CONNECT)) {
                listener.onBluetoothPermissionMissing(Error.BLUETOOTH_PERMISSION.message)
                return
            }
            val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter
            if (adapter == null || !adapter.isEnabled) {
                listener.onBluetoothOff(Error.BLUETOOTH_DISABLED.message)
                return
            }
        }
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            listener.onError(Error.LOCATION_PERMISSION, Error.LOCATION_PERMISSION.message)
            return
        }
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            ?: locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        if (location == null) {
            listener.onError(Error.LOCATION_UNAVAILABLE, Error.LOCATION_UNAVAILABLE.message)
            return
        }
        val packet = JSONObject()
            .put("licence", licence)
            .put("reason", reason)
            .put("latitude", location.latitude)
            .put("longitude", location.longitude)
            .put("accuracy", location.accuracy.toDouble())
            .put("time", location.time)
        listener.onPacket(packet.toString())
    }

    private fun granted(permission: String) =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}
