/*
 * Shows Video2 items as AssociatedVideoViewHolder rows, loading each picture with Glide and
 * setting its title. When showCounter is set, the first row shows a countdown bar and value in
 * place of the play picture. A bind with the UPDATE_COUNTER payload brings that row's animator and
 * label in line with countdownSeconds.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.RequestManager

import tv.zenbetix.people.ui.video.VideoPlayerActivity

class VideoListAdapter(
    context: VideoPlayerActivity,
    val showCounter: Boolean,
    val requestManager: RequestManager,
    callback: VideoPlayerActivity
) : ListAdapter<Video2, AssociatedVideoViewHolder>(VideoDiffCallback()) {

    var countdownSeconds = 0
    /**
     * Passed to every holder as durationMillis, which the payload bind uses to offset the
     * animator.
     */
    val counterDurationMs = 10000L
    val playerCallback: AssociatedVideoListener = callback

    val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: AssociatedVideoViewHolder, position: Int, payloads: MutableList<Any>) {
        // The default payload bind runs the full bind first, so the counter update is layered on
        // top of a complete row.
        super.onBindViewHolder(holder, position, payloads)
        if (showCounter && payloads.contains("UPDATE_COUNTER") && position == 0) {
            val counterSeconds = countdownSeconds
            val animator = holder.animator
            // Only an animator that has not started is repositioned; a running one keeps going,
            // and only the label changes.
            if (!animator.isStarted) {
                animator.cancel()
                // Seeks so the remaining time matches the counter: with 10000 ms and 7 seconds
                // left, the play time becomes 3000 ms.
                val offsetTime = holder.durationMillis - (counterSeconds * 1000L)
                animator.currentPlayTime = offsetTime
                animator.start()
            }
            val text = "${counterSeconds}s"
            holder.countDownValue.text = text
        }
    }

    override fun onBindViewHolder(holder: AssociatedVideoViewHolder, position: Int) {
        val item = getItem(position)
        // Only position 0 gets the timer, and only with showCounter; every other row hides both
        // counter views and shows the play picture.
        val showTimer = showCounter && position == 0
        holder.video = item
        requestManager.load(item.pictureUrl).into(holder.pictureView)
        holder.textView.text = item.title
        if (showTimer) {
            holder.countDownBar.show()
            holder.playPicture.invisible()
            holder.countDownValue.show()
        } else {
            holder.countDownBar.hide()
            holder.playPicture.show()
            holder.countDownValue.hide()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssociatedVideoViewHolder {
        return AssociatedVideoViewHolder(
            inflater = layoutInflater,
            durationMillis = counterDurationMs,
            container = parent,
            listener = playerCallback
        )
    }
}
