package com.talrolin

//CLIENT SPECIFIC CONSTANTS
object ClientConstants {
    const val WWW_PORT = CommonConstants.TREASUREBAY_MS_PORT_PRO //default prod port
}
