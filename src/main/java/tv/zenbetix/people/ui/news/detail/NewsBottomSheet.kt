/*
 * Bottom-sheet variant of the news detail screen: the article list sits in a sheet that slides up
 * from a peek toolbar. SheetSlideCallback follows the drag, fading an accent tint into the
 * container and toolbar and restyling the show-article button. On state changes it resumes or
 * pauses the screen and shows or hides the text-size menu. Whether the sheet was expanded is saved
 * and restored through the instance-state bundle, and dispose removes the sheet callback and
 * scroll listener that init adds.
 */
package tv.zenbetix.people.ui.news.detail

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.dev.voici.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import unnamed.AdsController
import unnamed.AnalyticsInitializer
import unnamed.AppPreferences
import unnamed.BooleanSource
import unnamed.ColorBlender
import unnamed.LoadCallbacks
import unnamed.NavigableView
import unnamed.RemoteConfig
import unnamed.TextSizeMenuController
import unnamed.ViewInsetsSupport
import unnamed.WindowInsetsWrapper
import unnamed.invisible

@Suppress("LongParameterList")
open class NewsBottomSheet(
    view: View,
    navigableView: NavigableView,
    savedInstanceState: Bundle?,
    advertProvider: AdsController,
    remoteConfig: RemoteConfig,
    analyticsController: AnalyticsInitializer,
    trackingConfig: BooleanSource,
    preferenceController: AppPreferences,
    isSlideshow: Boolean,
    newsId: Long,
    sourceId: String,
    isSlideshowHidden: Boolean,
    source: String?,
    val sheetListener: LoadCallbacks?
) : NewsDetailScreenViewHolder(
    view,
    savedInstanceState,
    navigableView,
    preferenceController,
    advertProvider,
    remoteConfig,
    analyticsController,
    trackingConfig,
    newsId,
    sourceId,
    isSlideshowHidden,
    source
) {
    val showArticleButton: TextView = view.findViewById(R.id.showArticleButton)
    val sheetView: View = view.findViewById(R.id.newsDetailBottomSheet)
    @JvmField
    val sheetBehavior: BottomSheetBehavior<View> =
        BottomSheetBehavior.from(sheetView)
    /**
     * The text-size menu is inflated here, before sheetCallback is built, because the callback
     * wraps peekToolbar.menu.
     */
    val peekToolbar: Toolbar = view.findViewById<Toolbar>(R.id.peekToolbar).apply {
        inflateMenu(R.menu.menu_change_text_size)
    }
    val sheetCallback: SheetSlideCallback = SheetSlideCallback(
        view.findViewById(R.id.newsDetailContainer),
        showArticleButton,
        peekToolbar,
        peekToolbar.menu.let { menu -> TextSizeMenuController(menu, preferenceController) }
    )
    /**
     * Activates the peek toolbar whenever the list can still scroll up, that is, when it is not at
     * the top. The share button hides while scrolling down (dy > 0) and shows otherwise.
     */
    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            peekToolbar.isActivated = recyclerView.canScrollVertically(-1)
            shareButton?.let { floatingButton ->
                if (dy > 0) {
                    floatingButton.hide()
                } else {
                    floatingButton.show()
                }
            }
        }
    }

    init {
        val sheetContainer = view.findViewById<View>(R.id.newsDetailContainer)
        // The menu starts hidden. It is shown only when an expanded sheet is restored or when the
        // sheet reaches STATE_EXPANDED.
        sheetCallback.menuController.setMenuVisible(false)
        // Syncs the adapter flag with isSlideshow and refreshes only the article row, using the
        // HIDE_SLIDESHOW payload.
        if (adapter.slideshowHidden != isSlideshow) {
            adapter.slideshowHidden = isSlideshow
            adapter.notifyItemChanged(adapter.articlePosition(), "HIDE_SLIDESHOW")
        }

        // Guards against adding the same callback twice (addBottomSheetCallback checks it too).
        sheetBehavior.addBottomSheetCallback(sheetCallback)
        recyclerView.addOnScrollListener(scrollListener)
        showArticleButton.setOnClickListener {
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
        // On a fresh start the sheet may be hidden, the button is invisible and the colors are
        // drawn as collapsed (offset 0). On restore the colors are redrawn for the saved state.
        if (savedInstanceState == null) {
            sheetBehavior.isHideable = true
            showArticleButton.invisible()
            sheetCallback.onSlide(sheetContainer, 0f)
        } else {
            if (savedInstanceState.getBoolean(BOTTOM_SHEET_EXPANDED_KEY)) {
                sheetCallback.onSlide(sheetContainer, 1f)
                sheetCallback.menuController.setMenuVisible(true)
            } else {
                sheetCallback.onSlide(sheetContainer, 0f)
            }
        }
    }

    /**
     * Also notifies sheetListener, which hears about every resume and pause, including those that
     * onStateChanged triggers.
     */
    final override fun onResume() {
        super.onResume()
        sheetListener?.onSheetExpanded()
    }

    final override fun onPause() {
        super.onPause()
        sheetListener?.onSheetCollapsed()
    }

    /**
     * Removes the callback and listener that init added.
     */
    final override fun dispose() {
        super.dispose()
        sheetBehavior.removeBottomSheetCallback(sheetCallback)
        recyclerView.removeOnScrollListener(scrollListener)
    }

    final override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        with(sheetBehavior) {
            // Stores whether the state equals STATE_EXPANDED. init reads this value back.
            outState?.putBoolean(BOTTOM_SHEET_EXPANDED_KEY, state == BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    /**
     * Peek height is the dimension plus the system bar inset; for example, 56 px plus a 48 px
     * inset gives 104. The toolbar receives the insets and that height only once it has been laid
     * out.
     */
    fun updatePeekHeight(insets: WindowInsetsWrapper) {
        val peekHeight =
            sheetView.context.resources.getDimensionPixelSize(R.dimen.slideshow_news_bottom_sheet_peek_height) + insets.systemBarInset()
        sheetBehavior.setPeekHeight(peekHeight)
        val toolbarView: View = peekToolbar
        if (ViewInsetsSupport.viewState.isLaidOut(toolbarView)) {
            ViewInsetsSupport.applyWindowInsets(toolbarView, WindowInsetsWrapper(insets))
            toolbarView.layoutParams.height = peekHeight
        }
    }

    /**
     * Restyles the sheet while it is dragged and reacts to its settled states; init also calls
     * onSlide directly to draw the starting look.
     */
    inner class SheetSlideCallback(
        val contentView: View,
        val showArticleView: TextView,
        val toolbar: Toolbar,
        val menuController: TextSizeMenuController
    ) : BottomSheetBehavior.BottomSheetCallback() {
        val accentColor =
            ContextCompat.getColor(contentView.context, R.color.accent_color)

        val fadeInterpolator = AccelerateInterpolator(0.5F)
        val shadowInterpolator = AccelerateDecelerateInterpolator()

        /**
         * The accent counts as dark when its HSL lightness is below 0.5; for dark accents, onSlide
         * skips the text color and shadow changes.
         */
        val isDarkAccent: Boolean = FloatArray(3).let { hsl ->
            ColorUtils.RGBToHSL(
                Color.red(accentColor),
                Color.green(accentColor),
                Color.blue(accentColor),
                hsl
            )
            hsl[2] < 0.5F
        }

        val shadowRadius =
            contentView.resources.getInteger(R.integer.shadow_radius).toFloat()
        val shadowOffset =
            contentView.resources.getInteger(R.integer.shadow_offset).toFloat()

        override fun onSlide(view: View, slideOffset: Float) {
            // The slide offset becomes an alpha from 0 to 255. With factor 0.5 the interpolation
            // is the input to the power 1, so 0.5 gives 127.
            val amount = (fadeInterpolator.getInterpolation(slideOffset) * 255.0f).toInt()

            val tintColorOpaque = accentColor and 0xFFFFFF
            // The alpha is moved into the top byte, to be combined with RGB parts.
            val tintColorAlpha = amount shl 24

            // The container stays white, and only its alpha follows the slide; the toolbar uses
            // the accent color with the same alpha.
            contentView.setBackgroundColor(tintColorAlpha or 0xFFFFFF)
            toolbar.setBackgroundColor(tintColorOpaque or tintColorAlpha)
            if (!isDarkAccent) {
                val contentTextColor =
                    ColorBlender.blend(
                        slideOffset,
                        Color.WHITE,
                        Color.BLACK
                    )

                showArticleView.run {
                    setCompoundDrawableTintList(ColorStateList.valueOf(contentTextColor))
                    setTextColor(contentTextColor)

                    // The shadow fades out as the sheet opens: at offset 0, radius and offset are
                    // at full size, and at 1 both are 0.
                    val invertedSlideOffset = 1 - shadowInterpolator.getInterpolation(slideOffset)
                    val borderRadius = shadowRadius * invertedSlideOffset
                    val distance = shadowOffset * invertedSlideOffset
                    setShadowLayer(
                        borderRadius,
                        distance,
                        distance,
                        Color.BLACK
                    )
                }
            }
            // Marked as selected once the sheet is more than 80% open.
            showArticleView.isSelected = slideOffset > 0.8f
        }

        /**
         * Expanded resumes the screen and shows the menu. Collapsed pauses the screen and leaves
         * the menu as it is. Any other state, such as dragging, settling or hidden, hides the
         * menu.
         */
        override fun onStateChanged(view: View, newState: Int) {
            val controller = menuController
            val news = this@NewsBottomSheet
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    news.onResume()
                    controller.setMenuVisible(true)
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    news.onPause()
                }
                else -> {
                    controller.setMenuVisible(false)
                }
            }
        }
    }

    companion object {
        /**
         * Bundle key written by onSaveInstanceState and read in init.
         */
        private const val BOTTOM_SHEET_EXPANDED_KEY = "BOTTOM_SHEET_EXPANDED"
    }
}
