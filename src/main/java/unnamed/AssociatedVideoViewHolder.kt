/*
 * Holds one associated-video cell of a RecyclerView and shows a countdown on it. The bar starts
 * full at 200, and an ObjectAnimator moves its progress linearly down to 0 over durationMillis.
 * The label shows the same duration in whole seconds. Clicks on the cell go to a
 * ViewActionListener built with this holder, and detaching the cell from the window cancels the
 * animation.
 */
package unnamed

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dev.voici.R

class AssociatedVideoViewHolder(inflater: LayoutInflater, val durationMillis: Long, container: ViewGroup, val listener: AssociatedVideoListener): RecyclerView.ViewHolder(inflater.inflate(R.layout.cell_associated_video, container, false)), View.OnAttachStateChangeListener {
    var video: Video2? = null
    val pictureView: ImageView = itemView.findViewById(R.id.associatedVideoPictureIV)
    val textView: TextView = itemView.findViewById(R.id.associatedVideoTextTV)
    val countDownBar: ProgressBar = itemView.findViewById(R.id.countDownPB)
    val countDownValue: TextView = itemView.findViewById(R.id.countDownValueTV)
    val playPicture: ImageView = itemView.findViewById(R.id.playPicture)
    /**
     * The range runs from 200 to 0, which matches the bar max set in init; with durationMillis
     * 5000, progress drops by 40 per second.
     */
    val animator = ObjectAnimator.ofInt(countDownBar, "progress", 200, 0).apply {
        duration = durationMillis
        interpolator = LinearInterpolator()
    }

    init {
        itemView.setOnClickListener(ViewActionListener(this, 13))
        countDownBar.max = 200
        countDownBar.progress = 200
        // Integer division truncates, so 5500 ms shows as "5s" and anything under 1000 ms shows
        // "0s".
        countDownValue.text = "${(durationMillis / 1000L).toInt()}s"
        itemView.addOnAttachStateChangeListener(this)
    }

    /**
     * Cancelling leaves the bar at whatever progress it had reached; nothing here resets it to
     * 200.
     */
    override fun onViewDetachedFromWindow(v: View) {
        animator.cancel()
    }

    override fun onViewAttachedToWindow(v: View) { }

}
