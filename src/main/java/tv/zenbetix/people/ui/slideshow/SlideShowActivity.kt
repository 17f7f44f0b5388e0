/*
 * Hosts a slideshow opened from a data URI. The URI's last path segment becomes the post id and
 * its optional "position" query parameter becomes the starting slide; both go through a dependency
 * component that builds the SlideshowView holder. A VideoPlayerHelper is held only between its
 * attach and detach callbacks. While held, it consumes back presses during playback, reloads on a
 * new intent and is released on destroy. Back otherwise collapses an expanded bottom sheet before
 * falling through to the default behaviour.
 */
package tv.zenbetix.people.ui.slideshow

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.dev.voici.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.telsanex.youpub.VideoPlayerHelper
import unnamed.BaseReferrerActivity
import unnamed.ComponentHolder
import unnamed.ContextProvider
import unnamed.IconDrawable
import unnamed.ScreenArgs
import unnamed.SlideshowView
import unnamed.ViewInsetsListener

class SlideShowActivity : BaseReferrerActivity<SlideshowView>(), VideoPlayerHelper.Listener {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Looked up on first use, so it must not be read before the layout from getLayoutResId is set.
     */
    private val rootView by lazy { findViewById<View>(R.id.root_container) }

    /**
     * Non-null only between onPlayerAttached and onPlayerDetached; onDestroy also clears it.
     */
    private var videoPlayer: VideoPlayerHelper? = null

    override fun createHolder(context: Context, savedInstanceState: Bundle?): SlideshowView? {
        // With no data URI or no path segment, no holder is created. A path ending in segment 123
        // with position=4 gives postId "123" and slide index 4.
        val postId = intent.data?.lastPathSegment ?: return null
        val index = intent.data?.getQueryParameter("position")
        // A "position" that is missing, empty or not an integer falls back to the first slide.
        val slideIndex: Int = index?.toIntOrNull() ?: DEFAULT_INDEX
        return ComponentHolder.from(context).slideshowActivityComponentBuilder()
                .setArgs(ScreenArgs(ContextProvider(this), rootView, savedInstanceState, postId, slideIndex))
                .build()
                .screenHolder()
    }

    override fun getLayoutResId(): Int = R.layout.activity_slideshow

    override fun onBackPressed() {
        // Back does nothing here while a video plays.
        if (videoPlayer?.isVideoPlaying == true) {
            return
        }
        val slideshowView = holder
        val bottomSheetView = slideshowView?.bottomSheet
        // An expanded sheet takes one back press to collapse; only the next press leaves the
        // screen.
        if (bottomSheetView?.sheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetView?.sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            return
        }

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbar = findViewById<Toolbar>(R.id.toolbar_actionbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            show()
            val background = ColorDrawable(
                    ContextCompat.getColor(this@SlideShowActivity, R.color.almost_black))
            setBackgroundDrawable(background)
        }

        toolbar?.navigationIcon = IconDrawable(this, Color.WHITE)
                .apply { setIcon(IconDrawable.Icon.X) }
        ViewCompat.setOnApplyWindowInsetsListener(rootView, ViewInsetsListener(5, toolbar, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released before the reference is dropped, so later callbacks find no player.
        videoPlayer?.release()
        videoPlayer = null
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Without an attached player a new intent changes nothing here.
        videoPlayer?.let {
            it.reloadFragment()
            it.fragments.clear()
        }
    }

    override fun onPlayerAttached(videoPlayerHelper: VideoPlayerHelper) {
        videoPlayer = videoPlayerHelper
    }

    override fun onPlayerDetached(videoPlayerHelper: VideoPlayerHelper) {
        videoPlayer = null
    }
}
