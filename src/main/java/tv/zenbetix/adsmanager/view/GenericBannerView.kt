/*
 * Hosts an ad banner inside a FrameLayout. XML attributes are read once, at construction, into
 * configuration fields. loadBanner fetches a banner by alias from AdsLoader and copies that
 * configuration onto it, and showAd builds the view tree and starts the banner. The view observes
 * the banner's lifecycle, so onDestroy releases the banner and clears the configuration, while
 * attaching to and detaching from the window resume and pause it. The scroll listener is
 * registered in setup and removed only in onDestroy.
 */
package tv.zenbetix.adsmanager.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import java.lang.ref.WeakReference
import tv.zenbetix.adsmanager.common.GenericAd
import tv.zenbetix.adsmanager.common.GenericAdBanner
import unnamed.AdContextSource
import unnamed.AdsLoader
import unnamed.BannerScrollListener
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dev.voici.R
import unnamed.HeaderClickListener
import unnamed.LoadingFrameLayout
import unnamed.LoadingIndicator
import unnamed.PlaceholderView
import unnamed.TransitionViews

class GenericBannerView : FrameLayout, DefaultLifecycleObserver {

    companion object {
        const val DEFAULT_INT = 0
    }

    /**
     * Built on each read, so messages show the current alias, including null or the empty string
     * set by onDestroy.
     */
    private val logTag: String
        get() = "GenericBannerView alias=$alias"

    var useLoader: Boolean = false

    private var alias: String? = null

    private var headerView: View? = null

    /**
     * Banner height in pixels from the XML dimension; it stays null when the attribute is absent,
     * so the banner's own height is kept.
     */
    var sizeOverride: Int? = null

    /**
     * Null unless the XML enables refreshing; when set, it is copied to the banner's
     * refreshSeconds.
     */
    var refreshInterval: Int? = null

    var loader: LoadingIndicator? = null

    var listener: GenericAd.AdListener? = null

    var adTarget: AdContextSource? = null

    /**
     * Set by loadBanner only when AdsLoader returns a GenericAdBanner; any other ad type leaves it
     * null, so showAd then runs no banner steps.
     */
    internal var bannerAd: GenericAdBanner? = null

    var showCloseButton: Boolean = false

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setup(attrs)
    }

    private fun setup(set: AttributeSet?) {
        // Attributes are skipped in the layout editor and when none are given, but the scroll
        // listener is still registered in both cases.
        if (set != null && !isInEditMode) {
            val array = context.obtainStyledAttributes(set, R.styleable.GenericBannerView)
            useLoader = array.getBoolean(6, false)
            alias = array.getString(0)
            // -1 marks a missing dimension; a value such as 48.7 pixels becomes sizeOverride 48
            // because toInt truncates.
            if (array.getDimension(
                            2,
                            -1.toFloat()
                    ) != -1.toFloat()
            ) sizeOverride = array.getDimension(
                    2,
                    -1.toFloat()
            ).toInt()
            showCloseButton = array.getBoolean(4, false)
            // The interval at index 1 is read only when the flag at index 3 is true, and it
            // defaults to 20 when that flag is set but no interval is given.
            if (array.getBoolean(3, false)) refreshInterval = array.getInteger(
                    1,
                    20
            )
            val headerResourceId = array.getResourceId(5, -1)
            // getResourceId returns -1 when the attribute is absent, so no header is inflated; the
            // header is inflated without a parent and is attached later in showAd.
            if (headerResourceId > -1)
                headerView = LayoutInflater.from(context).inflate(headerResourceId, null, false)
            array.recycle()
        }
        // scrollListener is declared further down, but property initializers run before this
        // secondary constructor's body, so it is already set here.
        viewTreeObserver.addOnScrollChangedListener(scrollListener)
    }

    fun getHeaderView(): Any? = headerView

    fun loadBanner(owner: LifecycleOwner) {
        val alias = alias
        // A null or empty alias, such as the empty string left by onDestroy, skips loading and
        // leaves bannerAd unchanged.
        if ((alias?.length ?: 0) > 0) {
            val banner = AdsLoader.getAd(context, owner, alias)
            bannerAd = banner as? GenericAdBanner
            bannerAd?.alias = alias
            bannerAd?.apply {
                // Registers this view on the banner's lifecycle, when it has one, so that
                // lifecycle's onDestroy reaches this view.
                lifecycle?.addObserver(this@GenericBannerView)
                adTarget?.let { setAdContext(it) }
                if (useLoader) {
                    // A loader given from code wins; otherwise a new LoadingFrameLayout is used.
                    // With useLoader false, no controller is set here.
                    this@GenericBannerView.loader?.let { adController = it }
                            ?: run { adController = LoadingFrameLayout(this@GenericBannerView.context) }
                }
                headerView?.let { adObject = it }
                sizeOverride?.let { bannerHeight = it }
                refreshInterval?.let { refreshSeconds = it }
                useController = showCloseButton
                // Wraps the listener set on this view, so load results reach it through the
                // banner.
                this.listener = GenericAdBanner.BannerAdListener(this, this@GenericBannerView.listener)
            }
        }
    }

    fun showAd(adAlias: String, lifecycleOwner: LifecycleOwner) {
        // The alias is stored and the banner is fetched before the state checks, so a banner is
        // loaded even when a failure is then reported.
        this.alias = adAlias
        loadBanner(lifecycleOwner)
        // Only the first failing check is reported, in this order: not initialized, not active,
        // paused.
        when {
            !AdsLoader.isInitialized() -> {
                val msg = "$logTag AdsManager is not initialized"
                listener?.onAdLoadFailure(msg)
            }
            !AdsLoader.isActive() -> {
                val msg = "$logTag Ads are not enabled"
                listener?.onAdLoadFailure(msg)
            }
            AdsLoader.paused -> {
                val msg = "$logTag AdsManager working in AdFree mode"
                listener?.onAdLoadFailure(msg)
            }
            else -> {
                if (bannerAd == null) loadBanner(lifecycleOwner)

                bannerAd?.run {
                    // Clears the views and weak container references left by any earlier showAd
                    // before the new ones are set.
                    removeAllViews()
                    containerRef?.clear()
                    lastContainerRef?.clear()
                    containerRef = WeakReference(this@GenericBannerView)
                    // Takes the parent's tag when the parent is a ViewGroup and the tag is a View;
                    // otherwise the result is null.
                    view = (this@GenericBannerView.parent as? ViewGroup)?.tag as? View
                    // With neither a header nor debug mode, the banner attaches straight to this
                    // view; otherwise a vertical stack of header, banner and optional placeholder
                    // is built.
                    if (adObject != null || AdsLoader.debugMode) {
                        val ctx = context
                        val innerContainer = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
                        lastContainerRef = WeakReference(innerContainer)
                        //Header
                        adObject?.let {
                            (it as? View) ?: (it as? TransitionViews)?.let {
                                val view = it.firstView?.apply {
                                    setOnClickListener(HeaderClickListener(it, innerContainer, this@run))
                                }
                                adObject = view
                                view
                            }
                        }?.let { view ->
                            (view.parent as? ViewGroup)?.removeView(view)
                            innerContainer.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                        }
                        //adBanner
                        val bannerContainer = FrameLayout(ctx)
                        this.attachToContainer(bannerContainer)
                        innerContainer.addView(bannerContainer, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))

                        if (AdsLoader.debugMode) {
                            val placeHolder = PlaceholderView(ctx)
                            placeHolder.setText("Alias --> $alias\n$adContext")
                            innerContainer.addView(placeHolder, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                        }
                        addView(innerContainer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    } else {
                        this.attachToContainer(this@GenericBannerView)
                    }
                    // A view shown earlier is taken out of the current container before start, but
                    // only when both exist.
                    bannerView?.let { shownView ->
                        container?.run {
                            removeView(shownView)
                            bannerView = null
                        }
                    }

                    // Progress is shown before start, so the loader is visible while the banner
                    // loads.
                    adController?.showProgress()
                    start()
                }
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Resetting alias to empty makes a later loadBanner do nothing until showAd sets a new
        // alias.
        useLoader = false
        alias = ""
        headerView = null
        loader = null
        bannerAd?.release()
        bannerAd = null
        viewTreeObserver.removeOnScrollChangedListener(scrollListener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resume and pause follow window attachment, so a detached view keeps its banner paused.
        bannerAd?.resume()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        bannerAd?.pause()
    }

    private val scrollListener = BannerScrollListener(this)
}
