package unnamed

import android.content.Context
import dagger.internal.DoubleCheck
import javax.inject.Provider
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

class NetworkModule2 {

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
}
