package com.velvetec.client;

/**
 * Stand-in for part of the VelveTec client (outside code that can't be had), present only so that
 * BluetoothDeviceInfo compiles. Its hidden strings are not decoded in this build.
 */
public final class values {
    private values() {
    }

    public static Object CancelReason(char key, int offset, int length) {
        throw new UnsupportedOperationException("hidden strings are not decoded in this build");
    }
}
