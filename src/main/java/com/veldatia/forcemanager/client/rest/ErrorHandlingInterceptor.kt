/*
 * Adds device and version headers to every outgoing OkHttp request and turns unknown-host and
 * socket-timeout failures into IOExceptions with readable messages; all responses, error statuses
 * included, pass through unchanged.
 */
package com.veldatia.forcemanager.client.rest

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import okhttp3.Interceptor
import okhttp3.Response

class ErrorHandlingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // OkHttp requests are immutable, so a modified copy is built and passed on with both
        // headers.
        val request = chain.request().newBuilder()
            .header("device","2")
            .header("version", "4.5.2")
            .build()
        val response: Response
        try {
            response = chain.proceed(request)
        } catch (e: UnknownHostException) {
            // Throwing IOException keeps to the exception type OkHttp expects from interceptors;
            // the original exception is not attached as the cause.
            throw IOException("Network unavailable. Please check your internet connection.")
        } catch (e: SocketTimeoutException) {
            throw IOException("Maximum retries reached. Unable to complete the request.")
        }
        return response
    }
}
