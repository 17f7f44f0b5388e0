/*
 * Builds a Retrofit GraphQLApi anew on each invoke. The client starts from the given
 * OkHttpClient's builder, or from a fresh builder with 10 s connect and write timeouts and a 30 s
 * read timeout. A disk cache is added when a context exists, and a UserAgentInterceptor when both
 * appId and apiKey are non-empty. Bodies are converted with Moshi.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.squareup.moshi.Moshi
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class RetrofitServiceProvider(val context: Context?, val baseUrl: String, val appId: String?, val apiKey: String?, val httpClient: OkHttpClient?, val validateEagerly: Boolean) : Lambda<GraphQLApi>(0), Function0<GraphQLApi> {
    override fun invoke(): GraphQLApi {
        val moshi = MoshiConverterFactory.create(Moshi.Builder().build())
        val clientBuilder: OkHttpClient.Builder = if (httpClient != null) {
            // newBuilder keeps the passed client's timeouts and interceptors, and the new client
            // shares its connection pool and dispatcher.
            httpClient.newBuilder()
        } else {
            OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
        }
        // The cache lives in "pmc" under the app cache dir, capped at 2097152 bytes (2 MiB); with
        // no context, cache(null) removes any cache the passed client had.
        clientBuilder.cache(if (context == null) null else Cache(File(context.cacheDir, "pmc"), 2097152L))

        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(apiKey)) {
            // TextUtils.isEmpty is true for null, so both values are non-null by this point.
            clientBuilder.addNetworkInterceptor(UserAgentInterceptor(context, appId!!, apiKey!!))
        }

        val builder = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(moshi)
            .validateEagerly(validateEagerly)
            .client(clientBuilder.build())
        return builder.build().create<GraphQLApi>(GraphQLApi::class.java)
    }
}
