/*
 * info fetches the update details from the BuildConfig path with caching bypassed; download takes
 * a full URL, and @Streaming leaves the body unbuffered so UpdaterInteractorImp reads it as it
 * arrives.
 */
package com.talrolin.api.updater

import com.talrolin.api.update_info.UpdateInfoResponseDTO
import com.talrolin.mobilemiosk.BuildConfig
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Streaming
import retrofit2.http.Url

interface UpdaterService {
    @GET(BuildConfig.IGT_UPDATE)
    @Headers("Cache-Control: no-cache")
    fun info(): Single<UpdateInfoResponseDTO>

    @Streaming
    @GET
    fun download(@Url url: String): Single<ResponseBody>
}
