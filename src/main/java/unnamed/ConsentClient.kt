/*
 * Listens to the consent library and turns its callbacks into one Boolean result for a suspended
 * caller. Ready consent pushes the accepted GDPR categories to the launcher's consent source and
 * completes with false. An error also completes with false. A ready UI completes with true, then
 * starts the consent screen once the activity is started. Each completion disposes the library
 * held in libHolder before resuming resultTask. The activity is held weakly, so nothing is
 * launched after it has been collected.
 */
package unnamed

import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.lorrefen.cmplibrary.NativeMessageController
import com.lorrefen.cmplibrary.SpClient
import com.lorrefen.cmplibrary.SpConsentLib
import com.lorrefen.cmplibrary.core.nativemessage.MessageStructure
import com.lorrefen.cmplibrary.model.ConsentAction
import com.lorrefen.cmplibrary.model.exposed.SPConsents
import org.json.JSONObject
import java.lang.ref.WeakReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ConsentClient(
    val libHolder: LibHolder<SpConsentLib>,
    val resultTask: Continuation<Boolean>,
    val launcher: ConsentLauncher,
    val activityRef: WeakReference<FragmentActivity>,
    val callback: ActivityResultLauncher<ConsentLauncher.Data>?
) : SpClient {

    /**
     * Always 0; it is handed to ConsentUiReadyTask, which passes it to startConsent when no result
     * launcher is set.
     */
    val requestCode = 0

    /**
     * Returns the action unchanged, so the library proceeds with what the user chose.
     */
    override fun onAction(view: View, consentAction: ConsentAction): ConsentAction {
        view.toString()
        consentAction.toString()
        return consentAction
    }

    override fun onConsentReady(consent: SPConsents) {
        // With no GDPR part, or no consent in it, an empty category list is stored along with the
        // payload.
        launcher.consentSource.updateConsents(consent.gdpr?.consent?.acceptedCategories ?: emptyList(), consentPayload(consent))
        complete(false)
    }

    /**
     * Resuming a continuation that was already resumed can throw IllegalStateException, e.g. after
     * onConsentReady has completed; that case is ignored here.
     */
    override fun onError(error: Throwable) {
        Log.e("CMP : ConsentHelper", "error", error)
        try {
            complete(false)
        } catch (ignored: IllegalStateException) {
        }
    }

    override fun onMessageReady(message: JSONObject) {}

    override fun onNativeMessageReady(message: MessageStructure, messageController: NativeMessageController) {
        message.toString()
        messageController.toString()
    }

    override fun onNoIntentActivitiesFound(url: String) {}

    override fun onSpFinished(sPConsents: SPConsents) {
        sPConsents.toString()
    }

    override fun onUIFinished(view: View) {
        view.toString()
        // Detaches the finished consent view through the library, if one is still held.
        libHolder.value?.removeView(view)
    }

    override fun onUIReady(view: View) {
        // The caller is resumed with true before the consent screen is started.
        complete(true)
        activityRef.get()?.let {
            // Runs the task only once the activity's lifecycle is at least STARTED.
            it.lifecycleScope.launchWhenStarted {
                ConsentUiReadyTask(requestCode, callback, it, launcher).run()
            }
        }
    }

    /**
     * Disposes the consent library and resumes the waiting caller with [result].
     */
    fun complete(result: Boolean) {
        libHolder.value?.dispose()
        resultTask.resume(result)
    }
}
