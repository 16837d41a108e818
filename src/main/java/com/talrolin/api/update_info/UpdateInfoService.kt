/*
 * Retrofit endpoint reading a static JSON update file; no-cache makes caches revalidate instead of
 * reusing copies.
 */
package com.talrolin.api.update_info

import io.reactivex.rxjava3.core.Single

import retrofit2.http.GET
import retrofit2.http.Headers

interface UpdateInfoService {
    @GET("media/static/mobile/updates_android.json")
    @Headers("Cache-Control: no-cache")
    fun info(): Single<UpdateInfoResponseDTO>
}
