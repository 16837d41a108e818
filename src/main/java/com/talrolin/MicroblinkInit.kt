package com.talrolin

import android.content.Context

//Microblink ------------------------------------
fun initMicroBlink(context: Context) {
    // Intentionally left empty.
}
