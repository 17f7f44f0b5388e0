/*
 * Posts user activities as JSON over HTTP through one OkHttp client built at construction. The
 * client's first interceptor adds an optional Authorization header and a JSON Content-Type to
 * every request. When logging is on, full bodies are logged with Authorization redacted.
 * `postActivities` serializes a `NetworkActivity` with the caller's Gson and sends it
 * synchronously, returning the raw Response for the caller to read and close.
 */
package tv.zenbetix.witness.mediarithmics.data.network

import com.google.gson.Gson
import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import tv.zenbetix.people.config.ServerSettings
import tv.zenbetix.witness.mediarithmics.data.network.model.NetworkActivity
import java.util.concurrent.TimeUnit

class RestService(
        enableLogging: Boolean = false,
        authorizationToken: String? = null
) {

    private val okHttpClient = generateOkHttpClient(enableLogging, authorizationToken)

    private fun generateOkHttpClient(
            enableLogging: Boolean,
            authorizationToken: String?
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()

        builder.connectTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor {
                    // `addHeader` appends rather than replaces, so an Authorization or
                    // Content-Type already passed in through `postActivities` headers is sent
                    // alongside these values.
                    val builderReq = it.request().newBuilder()
                    authorizationToken?.let { builderReq.addHeader(AUTHORIZATION, authorizationToken) }

                    return@addInterceptor it.proceed(
                        builderReq
                            .addHeader(CONTENT_TYPE, JSON_CONTENT_TYPE)
                            .build()
                    )
                }

        // The logging interceptor is added after the header interceptor, so it sees and logs the
        // request with the added headers.
        if (enableLogging) {
            builder.addInterceptor(
                    HttpLoggingInterceptor().apply { redactHeader(AUTHORIZATION) }
                            .setLevel(HttpLoggingInterceptor.Level.BODY)
            )
        }

        return builder.build()
    }

    fun postActivities(
            gson: Gson,
            datamartId: String,
            userActivity: NetworkActivity,
            headers: Map<String, String> = mapOf()
    ): Response {
        // `headers()` starts the request from the caller's map; the interceptor then adds the
        // fixed headers on top.
        val request = Request.Builder()
                .headers(headers.toHeaders())
                .url(ServerSettings.resolve("https://api.mediarithmics.com" + "/v1/datamarts/$datamartId/user_activities"))
                .post(gson.toJson(userActivity).toRequestBody())
                .build()
        // `execute()` blocks the calling thread for up to the connect and read timeouts, so on
        // Android it must run off the main thread.
        return okHttpClient.newCall(request).execute()
    }

    companion object {

        /**
         * The value is in seconds and applies to both connect and read.
         */
        private const val REQUEST_TIMEOUT = 60L

        private const val AUTHORIZATION = "Authorization"
        private const val CONTENT_TYPE = "Content-Type"
        private const val JSON_CONTENT_TYPE = "application/json"
    }
}
