/*
 * Test helpers for a local HTTPS mock server. apiServer starts a server that answers every request
 * through the given function, json builds a JSON response, and idleUntil drives the Robolectric
 * main looper until a condition holds.
 */
package com.framework

import android.os.Looper
import java.io.File
import java.net.InetAddress
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Shadows.shadowOf

/** The API host (api.example, mapped to 127.0.0.1 by the hosts file) served over TLS on port 443. */
fun apiServer(respond: (RecordedRequest) -> MockResponse): MockWebServer {
    val password = "changeit".toCharArray()
    val keys = KeyStore.getInstance("PKCS12")
    // The keystore path is relative, so it resolves against the working directory of the test run.
    File("target/tls/server.p12").inputStream().use { keys.load(it, password) }
    val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, password) }
    val tls = SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
    return MockWebServer().apply {
        // false leaves tunnel proxy mode off, so clients connect to the server directly over TLS.
        useHttps(tls.socketFactory, false)
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = respond(request)
        }
        // Binds to the standard HTTPS port on the loopback interface.
        start(InetAddress.getByName("127.0.0.1"), 443)
    }
}

fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

/** Runs the main looper until the answer from the server has arrived and [done] holds. */
fun idleUntil(done: () -> Boolean) {
    // Gives up after ten seconds of wall time, sleeping 20 ms between looper runs so background
    // network threads can deliver their answers.
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}
