package unnamed

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import com.lorrefen.cmplibrary.SpConsentLib
import com.lorrefen.cmplibrary.creation.delegate.ConsentLibDelegate
import java.lang.ref.WeakReference
import kotlin.coroutines.suspendCoroutine

/**
 * Coroutine that loads the consent message and awaits the result.
 *
 * @param onResult callback to be invoked with the result of the consent message.
 * @param helper the consent launcher.
 * @param activity the activity to load the consent message on.
 * @param consentFlow the launcher passed on to the consent client.
 */
class ConsentDisplayCoroutine(
    private val onResult: (Boolean) -> Unit,
    private val helper: ConsentLauncher,
    private val activity: FragmentActivity,
    private val consentFlow: ActivityResultLauncher<ConsentLauncher.Data>,
) {

    /**
     * Suspends until the consent client resumes the continuation, then passes that Boolean to
     * onResult.
     */
    suspend fun display() {
        val result = suspendCoroutine { continuation ->
            val weakActivity = WeakReference(activity)
            // The client needs the consent lib, but the lib is built from a configurer that needs
            // the client, so this holder breaks the cycle.
            val observer = LibHolder<SpConsentLib>()
            val client = ConsentClient(observer, continuation, helper, weakActivity, consentFlow)
            val configurer = CmpConfigurer(activity, client, helper)

            val delegate = ConsentLibDelegate(configurer)
            val spConsentLib = delegate.getValue()
            // Filled in before loadMessage so callbacks raised while loading can reach the lib.
            observer.value = spConsentLib
            spConsentLib.loadMessage()
        }
        onResult(result)
    }

}
