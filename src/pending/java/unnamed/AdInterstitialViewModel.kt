package unnamed

import android.view.View
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import tv.zenbetix.adsmanager.common.GenericAdInterstitial

/**
 * Interstitial ad view model
 */
class AdInterstitialViewModel(val advertProvider: AdvertProvider, val preferenceController: AppPreferences, val appDispatcher: CoroutineDispatchers) : ViewModel() {
    /**
     * Starts IDLE; the listener only moves it to DISPLAYED, ERROR or CLOSED, never back to IDLE.
     */
    private val state = MutableStateFlow(ViewState.IDLE)
    val stateFlow = state.asStateFlow()
    private var loadState = 0 //0 not loaded,  1 loaded, 2 error loading

    private var adCallback: AdCallback? = null

    private val listener = object : GenericAdInterstitial.a {
        override fun b(ad: View?) {
            logger.log("adLoadSuccess() called with: view = $ad")
            // Set before invoking adCallback so the outcome is already recorded when it runs.
            loadState = 1
            adCallback?.invoke(null)
        }

        override fun a(message: String?) {
            logger.log("adLoadFailure() called with: message = $message")
            loadState = 2
            adCallback?.invoke(null)
        }

        override fun d() {
            logger.log("interstitialAdOpened() called")
            // Display events update the state flow, while load events update loadState.
            state.value = ViewState.DISPLAYED
        }

        override fun e(message: String?) {
            logger.log("interstitialAdOpenFailure() called with: message = $message")
            state.value = ViewState.ERROR
        }

        override fun c() {
            logger.log("interstitialAdClosed() called")
            state.value = ViewState.CLOSED
        }
    }


    enum class ViewState {
        IDLE,
        ERROR,
        DISPLAYED,
        CLOSED
    }
}
