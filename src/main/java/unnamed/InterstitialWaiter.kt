package unnamed

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.delay

/**
 * The splash's wait for its launch interstitial: at least [minWaitMillis], then until the ad shows
 * or fails to load, at most [maxWaitMillis] in all. Once loaded, the ad is shown (the
 * interstitial's isReady shows a loaded ad). An ad that neither showed nor failed by then times
 * out, and the splash goes on.
 */
class InterstitialWaiter(
    private val viewModel: AdInterstitialViewModel,
    private val activity: FragmentActivity,
    private val minWaitMillis: Long,
    private val maxWaitMillis: Long,
    completion: Any?
) : SuspendBlock {

    override suspend fun invoke() {
        delay(minWaitMillis)
        var waited = minWaitMillis
        while (waited < maxWaitMillis && stillLoading()) {
            if (viewModel.loadState == 1) InterstitialPresenter.currentInterstitial?.get()?.isReady()
            delay(STEP_MILLIS)
            waited += STEP_MILLIS
            viewModel.waitCount++
        }
        if (viewModel.state.value == AdState.IDLE && !activity.isFinishing) {
            viewModel.state.value = AdState.TIMEOUT
        }
    }

    private fun stillLoading() = viewModel.state.value == AdState.IDLE && viewModel.loadState != 2

    private companion object {
        const val STEP_MILLIS = 100L
    }
}
