package unnamed

import android.content.Context
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

class NetworkModule {

    /**
     * Every call is delegated to the factory held in callFactory, which is built from
     * clientProvider.
     */
    class CallFactoryImpl constructor(
            private val context: Context,
            private val clientProvider: ux1<OkHttpClient>
    ) : Call.Factory {
        private val cacheName = "api"

        private val callFactory: ux1<Call.Factory> = no0.a {
            clientProvider.get()
        }

        override fun newCall(request: Request): Call = callFactory.get().newCall(request)
    }
}
