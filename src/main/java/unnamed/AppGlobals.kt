/*
 * Holds process-wide mutable state in one singleton: auth tokens, an HTTP client, device, locale
 * and platform strings, and a string cache.
 */
package unnamed

import java.lang.ref.WeakReference
import okhttp3.OkHttpClient

object AppGlobals {
	var accessToken: String? = null
	var refreshToken: String? = null
	var httpClient: OkHttpClient? = null
	var store: CoroutineUtils? = null
	var deviceId: String? = null
	var locale: String? = null
	var platform: String? = null
	var cache: HashMap<String, String>? = null
	/**
	 * Weak references let the activity and fragment be collected, so get() can return null.
	 */
	var activityRef: WeakReference<android.app.Activity>? = null
	var fragmentRef: WeakReference<androidx.fragment.app.Fragment>? = null
}
