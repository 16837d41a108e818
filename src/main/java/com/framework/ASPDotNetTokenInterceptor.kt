/*
 * OkHttp interceptor that adds the stored ASP.NET session id to each outgoing request as a Cookie
 * header, and sends the request on unchanged when no id is stored.
 */
package com.framework

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class ASPDotNetTokenInterceptor(internal var preference: CPreference) : Interceptor {

    @Throws(IOException::class, CloneNotSupportedException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val token_id = preference.aspDotNetSessionID

        // An empty id means no session; App clears it at startup, so requests go out without the
        // cookie until a new id is stored.
        return if (token_id.isEmpty()) {
            chain.proceed(chain.request().newBuilder().build())
        } else {
            Logger.d("COOKIES", "COOKIES SET: ASP.NET_SessionId")
            chain.proceed(
                chain.request().newBuilder().addHeader("Cookie", "ASP.NET_SessionId=$token_id").build()
            )
        }
    }
}
