/*
 * Shows a placeholder drawable filling the frame with a progress spinner centred over it. The
 * spinner is added second, so it draws on top, and it starts out visible.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.view.isVisible

class ImageLoadingView(context: Context, placeHolder: VectorBadgeDrawable) : FrameLayout(context), LoadingIndicator {

    private lateinit var progressBar: ProgressBar


    init {
        val imageView = ImageView(context, null).apply {
            setImageDrawable(placeHolder)
            scaleType = ImageView.ScaleType.CENTER_INSIDE
        }
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        progressBar = ProgressBar(context, null)
        addView(progressBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))

    }

    override fun showProgress() {
       progressBar.isVisible = true
    }

    /**
     * isVisible set to false makes the spinner GONE, so it takes no layout space; true makes it
     * VISIBLE.
     */
    override fun hideProgress() {
        progressBar.isVisible = false
    }

    /**
     * The frame itself is the view to place in a layout.
     */
    override fun getView(): View {
       return this
    }
}
