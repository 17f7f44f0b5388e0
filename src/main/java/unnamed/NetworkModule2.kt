package unnamed

import android.content.Context
import com.squareup.moshi.Moshi
import dagger.internal.DoubleCheck
import java.io.File
import javax.inject.Provider
import okhttp3.Cache
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import tv.zenbetix.people.data.network.response.json.DateTimeConverter
import tv.zenbetix.people.data.network.response.json.LocalTimeConverter

class NetworkModule2 {

    /**
     * The Moshi of the content API: the generated pojo adapters are found by their @JsonClass,
     * and the two converters read the API's ISO date-times and yyyy-MM-dd dates.
     */
    fun provideMoshi(): Moshi = Moshi.Builder()
        .add(DateTimeConverter)
        .add(LocalTimeConverter)
        .build()

    /**
     * The HTTP client of the content API. Its cache lives in cacheDir/api, so answers that the
     * server lets be cached are served again offline; each configurer (logging, for one) then
     * changes the builder in turn.
     */
    fun provideOkHttpClient(context: Context, configurers: Set<OkHttpConfigurer>): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .cache(Cache(File(context.cacheDir, "api"), API_CACHE_SIZE))
        configurers.forEach { it.configure(builder) }
        return builder.build()
    }

    /**
     * The content API at baseUrl (the app's `https://api.news.example/v1/fr/`, already resolved
     * through ServerSettings by the graph). Calls go through callFactory, so the client is only
     * built when the first request leaves; `Observable` return types go through Retrofit's RxJava 2
     * adapter.
     */
    fun provideContentApi(callFactory: Call.Factory, moshi: Moshi, baseUrl: String): ContentApi =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .callFactory(callFactory)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ContentApi::class.java)

    /**
     * Every call is delegated to the factory held in callFactory, which is built from
     * clientProvider.
     */
    class CallFactoryImpl constructor(
            private val context: Context,
            private val clientProvider: Provider<OkHttpClient>
    ) : Call.Factory {
        private val cacheName = "api"

        private val callFactory: Provider<Call.Factory> = DoubleCheck.provider(Provider<Call.Factory> {
            clientProvider.get()
        })

        override fun newCall(request: Request): Call = callFactory.get().newCall(request)
    }

    private companion object {
        /** 10 MiB of cached API answers. */
        const val API_CACHE_SIZE = 10L * 1024 * 1024
    }
}
