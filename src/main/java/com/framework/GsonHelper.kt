/*
 * One shared default Gson, used by NetworkModule and the geolocation mapper.
 */
package com.framework

import com.google.gson.Gson

object GsonHelper {
    val gson: Gson = Gson()
}
