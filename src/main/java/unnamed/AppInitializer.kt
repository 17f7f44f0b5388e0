/*
 * Startup hooks: work before and after creation, building the HTTP client, and app start.
 */
package unnamed

import android.app.Application
import android.content.Context
import okhttp3.OkHttpClient

interface AppInitializer {
    fun onCreateBefore(ctx: Context)
    fun onCreateAfter(ctx: Context)
    fun createHttpClient(app: Application): OkHttpClient
    fun onAppStart(app: Application)
}
