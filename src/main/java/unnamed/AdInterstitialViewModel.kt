package unnamed

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job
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
    val state = MutableLiveData(ViewState.IDLE)
    val stateFlow = state.asFlow()
    var loadState = 0 //0 not loaded,  1 loaded, 2 error loading
        private set

    private var adCallback: AdCallback? = null

    /** Debug log of the interstitial's events. */
    private val logger = AppLog.forest

    /** The ads controller, as the splash names it. */
    val adsController: AdsController
        get() = advertProvider

    /** The dispatchers, as the splash names them. */
    val dispatchers: CoroutineDispatchers
        get() = appDispatcher

    /** The preferences, as the splash names them. */
    val preferences: AppPreferences
        get() = preferenceController

    /** The listener the splash gives to [InterstitialPresenter.load]. */
    val interstitialListener: GenericAdInterstitial.InterstitialAdListener
        get() = listener

    /**
     * The splash's advert flow: IDLE until the splash starts it (then LOADING), so a splash built
     * again on this view model does not load a second interstitial.
     */
    val loadingState = MutableLiveData(unnamed.ViewState.IDLE)

    /** The splash's wait for the interstitial, cancelled before a new wait starts. */
    var interstitialJob: Job? = null

    /** How many checks the splash's wait has made. */
    var waitCount = 0

    private val listener = object : GenericAdInterstitial.InterstitialAdListener {
        override fun onAdLoadSuccess(ad: View?) {
            logger.logDebug("adLoadSuccess() called with: view = $ad")
            // Set before invoking adCallback so the outcome is already recorded when it runs.
            loadState = 1
            adCallback?.invoke(null)
        }

        override fun onAdLoadFailure(message: String?) {
            logger.logDebug("adLoadFailure() called with: message = $message")
            loadState = 2
            adCallback?.invoke(null)
        }

        override fun onAdOpened() {
            logger.logDebug("interstitialAdOpened() called")
            // Display events update the state flow, while load events update loadState.
            state.value = ViewState.DISPLAYED
        }

        override fun onAdOpenFailure(message: String?) {
            logger.logDebug("interstitialAdOpenFailure() called with: message = $message")
            state.value = ViewState.ERROR
        }

        override fun onAdClosed() {
            logger.logDebug("interstitialAdClosed() called")
            state.value = ViewState.CLOSED
        }
    }


    enum class ViewState {
        IDLE,
        ERROR,
        DISPLAYED,
        CLOSED,
        TIMEOUT
    }
}
