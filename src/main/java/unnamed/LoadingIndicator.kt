package unnamed

import android.view.View

/**
 * A view shown in a banner slot while its ad loads: [showProgress] when loading starts,
 * [hideProgress] when the ad loaded or failed.
 */
interface LoadingIndicator {
    fun showProgress()
    fun hideProgress()
    fun getView(): View
}
