/*
 * Adds app identification headers to outgoing OkHttp requests, including a user agent string that
 * is built once from the app label, version name, Android release, device form, brand and model.
 * Requests that already carry x-pmc-app-id pass through unchanged.
 */
package unnamed

import android.app.UiModeManager
import android.content.Context
import android.os.Build
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class UserAgentInterceptor(context: Context?, val appId: String, val apiKey: String): Interceptor {

	/**
	 * Null when no context is given, and then x-user-agent is not sent; the format is Name/1.2
	 * (Android/<release>; tablet; Brand; Model).
	 */
	val userAgent: String? = context?.let {
		with(StringBuilder()) {
			val packageInfo = it.packageManager.getPackageInfo(it.packageName, 0)
			append(HeaderValues.sanitize(it.applicationInfo.loadLabel(it.packageManager).toString()))
				.append("/").append(packageInfo.versionName)
				.append(" (Android/").append(Build.VERSION.RELEASE).append("; ")
			when(it.getSystemService(UiModeManager::class.java)?.currentModeType) {
				2 -> append("desktop")
				3 -> append("car")
				4 -> append("smarttv")
				6 -> append("wearable")
				7 -> append("vrHeadset")
				else -> if (it.resources.configuration.smallestScreenWidthDp < 600) {
					append("mobile")
				} else {
					append("tablet")
				}
			}
			append("; ").append(HeaderValues.sanitize(Build.BRAND)).append("; ").append(HeaderValues.sanitize(Build.MODEL)).append(")").toString()
		}
	}

    override fun intercept(chain: Interceptor.Chain): Response {

        // Only the presence of the header matters here; its value is not checked.
        val originalRequest = chain.request().headers.find { it.first == "x-pmc-app-id" }
        val requestBuilder = if (originalRequest != null) {
            with(chain) { request() }
        } else {

            with(chain.request().newBuilder()) {
                header("x-pmc-app-id", appId)
                header("x-api-key", apiKey)
                header("Content-Type", "application/json")
                header("x-api-version", "2021040701")
	            userAgent?.let {
		            header("x-user-agent", it)
	            }
                build()
            }

        }

        return chain.proceed(requestBuilder)
    }
}
