/*
 * Each constant carries a numeric code, a message for the user and a retry flag; only
 * LOCATION_UNAVAILABLE sets the flag.
 */
package com.velvetec.client;

/**
 * Stand-in for the VelveTec geolocation client's error codes (outside code that can't be had):
 * NONE and the failures that VelveTecClient reports.
 */
public enum Error {
    NONE(0, "", false),
    BLUETOOTH_DISABLED(101, "Bluetooth is turned off. Please turn it on so that your location can be confirmed.", false),
    BLUETOOTH_PERMISSION(102, "The Bluetooth permission is needed to confirm your location.", false),
    LOCATION_PERMISSION(201, "The location permission is needed to confirm your location.", false),
    LOCATION_UNAVAILABLE(202, "Your location is not available right now. Please make sure location services are on.", true);

    private final int code;
    private final String message;
    private final boolean needRetry;

    Error(int code, String message, boolean needRetry) {
        this.code = code;
        this.message = message;
        this.needRetry = needRetry;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isNeedRetry() {
        return needRetry;
    }
}
