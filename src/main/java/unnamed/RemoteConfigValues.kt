package unnamed

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser

/**
 * The remote config values that [RemoteConfigProvider] reads: Firebase Remote Config when
 * Firebase is set up for the app (a default FirebaseApp with the remote config component);
 * otherwise - no google-services values, no Firebase component registrars in the manifest, as in
 * local runs and under Robolectric - the in-app defaults given to [setDefaultsAsync], read with
 * Firebase's own rules (missing key: "", 0, false), and nothing is ever fetched.
 */
class RemoteConfigValues(context: Context) {

    private val applicationContext = context.applicationContext

    private val firebase: FirebaseRemoteConfig? = try {
        val app = FirebaseApp.getApps(applicationContext).firstOrNull { it.name == FirebaseApp.DEFAULT_APP_NAME }
            ?: FirebaseApp.initializeApp(applicationContext)
        app?.let { FirebaseRemoteConfig.getInstance(it) }
    } catch (missingComponent: RuntimeException) {
        // FirebaseApp without the remote config component (its registrar is declared in the
        // merged manifest only): FirebaseRemoteConfig.getInstance fails.
        null
    }

    @Volatile
    private var defaults: Map<String, String> = emptyMap()

    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        defaults = DefaultsXmlParser.getDefaultsFromXml(applicationContext, resourceId)
        return firebase?.setDefaultsAsync(resourceId) ?: Tasks.forResult(null)
    }

    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> =
        firebase?.fetch(minimumFetchIntervalInSeconds) ?: Tasks.forResult(null)

    /** True when fetched values were activated; without Firebase there is nothing to activate. */
    fun activate(): Task<Boolean> = firebase?.activate() ?: Tasks.forResult(false)

    /** Completes once the stored and default values are loaded. */
    fun ensureInitialized(): Task<*> = firebase?.ensureInitialized() ?: Tasks.forResult(null)

    fun getString(key: String): String = firebase?.getString(key) ?: defaults[key] ?: ""

    fun getLong(key: String): Long = firebase?.getLong(key) ?: defaults[key]?.trim()?.toLongOrNull() ?: 0L

    fun getBoolean(key: String): Boolean =
        firebase?.getBoolean(key) ?: (defaults[key]?.trim()?.lowercase() in TRUE_VALUES)

    private companion object {
        /** The strings Firebase Remote Config reads as true. */
        val TRUE_VALUES = setOf("1", "true", "t", "yes", "y", "on")
    }
}
