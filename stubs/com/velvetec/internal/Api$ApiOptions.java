package com.velvetec.internal;

/**
 * Stand-in for part of the VelveTec client (outside code that can't be had), present only so that
 * BluetoothDeviceInfo compiles: the lock, length and index that its decode shares.
 */
final class Api$ApiOptions {
    static final Object values = new Object();
    static int CancelReason;
    static int getCode;

    private Api$ApiOptions() {
    }
}
