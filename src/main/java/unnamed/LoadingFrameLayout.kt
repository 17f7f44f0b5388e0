package unnamed

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.view.isVisible

/**
 * The plain loading frame of a banner slot: a centred progress bar, shown while the banner
 * loads. Used when the banner has no placeholder image ([ImageLoadingView]).
 */
class LoadingFrameLayout(context: Context) : FrameLayout(context), LoadingIndicator {

    private val progressBar = ProgressBar(context, null)

    init {
        addView(progressBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    override fun showProgress() {
        progressBar.isVisible = true
    }

    override fun hideProgress() {
        progressBar.isVisible = false
    }

    override fun getView(): View = this
}
