package com.talrolin

//CLIENT SPECIFIC CONSTANTS
object ClientConstants {
    /**
     * Same value as CommonConstants.TREASUREBAY_MS_PORT_PRO.
     */
    const val WWW_PORT = 5191 //default prod port
}
