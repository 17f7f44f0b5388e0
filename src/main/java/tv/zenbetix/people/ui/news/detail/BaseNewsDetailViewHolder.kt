/*
 * Base RecyclerView holder for an article detail page: it sets up a JavaScript-enabled WebView
 * body and a lead text sized from the user's offset, then binds people, hashtags, an ad banner and
 * an inline video. Lifecycle events from the owner are forwarded to the WebView as resume, pause
 * and destroy. Attaching to and detaching from the window registers and unregisters a
 * shared-preferences listener. Video state is shared through newsItem, isVideoAttached and
 * isVisibleToUser: bind resets the attachment when a new video arrives, setVisibleToUser attaches
 * or releases playback, and updateVideo asks the player only while nothing is attached. Subclasses
 * supply bindPeople and bindData, and the code casts itself to ArticleDetailViewHolder, so every
 * concrete subclass must be one.
 */
package tv.zenbetix.people.ui.news.detail

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.dev.voici.R
import com.google.android.flexbox.FlexboxLayout
import com.telsanex.youpub.VideoPlayerHelper
import tv.zenbetix.adsmanager.view.GenericBannerView
import unnamed.AdContext
import unnamed.AdsController
import unnamed.AppLog
import unnamed.AppPreferences
import unnamed.Article2
import unnamed.ArticleWrapper
import unnamed.BannerOptions
import unnamed.ColorBlender
import unnamed.ColorStates
import unnamed.ListStyleBuilder
import unnamed.NewsWebViewClient
import unnamed.PersonItem
import unnamed.PictureRequestOptionsFactory
import unnamed.Releasable
import unnamed.RemoteConfig
import unnamed.ScreenLifecycleObserver
import unnamed.StarListener
import unnamed.TextSizePreferenceListener
import unnamed.Video2
import unnamed.gone
import unnamed.hasContent
import unnamed.VideoItems
import unnamed.visible

abstract class BaseNewsDetailViewHolder(
    view: View,
    val lifecycleOwner: LifecycleOwner,
    val preferences: AppPreferences,
    val inflater: LayoutInflater,
    val advertProvider: AdsController,
    val advertInfoScheme: String,
    val bannerId: String?,
    val videoPlayer: VideoPlayerHelper,
    val remoteConfig: RemoteConfig,
    val autoPlayListener: Releasable,
    @JvmField val textListener: StarListener?,
    val pictureOptionsFactory: PictureRequestOptionsFactory
) : RecyclerView.ViewHolder(view), View.OnAttachStateChangeListener, ScreenLifecycleObserver {

    /**
     * Source of the article for bind and loadBanner; while it is null, bind skips bindData and
     * loadBanner hides the banner.
     */
    @JvmField
    var newsData: ArticleWrapper? = null
    /**
     * When true, applyThemeColor also pushes the color into the page through a javascript: URL,
     * which only has an effect if the loaded page defines changeColor.
     */
    var colorScriptEnabled: Boolean = false
    /**
     * Set once the banner has been configured; while it is true, loadBanner never configures the
     * banner again.
     */
    var bannerLoaded: Boolean = false
    /**
     * Last color applied by applyThemeColor; passing the same color again is ignored.
     */
    var lastColor: Int? = null
    var isRefreshPending: Boolean = false
    /**
     * Copied into the locked flag of the AdContext when the banner loads.
     */
    var isLocked: Boolean = false

    companion object {
        const val ZERO_VALUE: Int = 0
    }

    /**
     * True once the player accepted the current video; bind resets it when a different video
     * arrives, and updateVideo never attaches again while it is set.
     */
    var isVideoAttached: Boolean = false
    /**
     * Changed only through setVisibleToUser; autoplay needs it to be true in addition to
     * canAutoPlay.
     */
    var isVisibleToUser: Boolean = false
    var newsItem: Video2? = null
    /**
     * Passed through unchanged to playVideo.
     */
    var sourceId: String? = null
    /**
     * Set on every loadBanner call, even when the banner ends up hidden.
     */
    var bannerRequested: Boolean = false

    val newsBody: WebView = view.findViewById(R.id.news_body) as WebView
    val newsLead: TextView = view.findViewById(R.id.newsLead) as TextView
    val peopleGroup: FlexboxLayout = view.findViewById(R.id.associatedPeopleContainer) as FlexboxLayout
    val associatedPeopleUnderline: View = view.findViewById(R.id.peopleUnderlineView) as View
    val newsTitle: TextView = view.findViewById(R.id.news_title_seo) as TextView
    /**
     * Nullable, like newsPicture, because findViewById returns null when the layout has no such
     * view.
     */
    val newsHashTag: TextView? = view.findViewById(R.id.news_hashtag)
    val newsPicture: ImageView? = view.findViewById(R.id.news_detail_picture)
    val adsBanner: GenericBannerView = view.findViewById(R.id.adsBanner)
    val hashTagContainer: FlexboxLayout = view.findViewById(R.id.hashTagContainer)

    /**
     * The item's root view must be a ViewGroup, or this cast throws during construction.
     */
    val itemGroup: ViewGroup = itemView as ViewGroup
    val videoContainer: ViewGroup? = view.findViewById(R.id.videoPlayerContainer)
    /**
     * Given to NewsWebViewClient together with textListener.
     */
    val hostWebsiteUrl: String = view.context.getString(R.string.host_website_url)
    val webSettings: WebSettings
        get() = newsBody.settings

    private val webViewClient: NewsWebViewClient =
        NewsWebViewClient(itemView.context, hostWebsiteUrl, textListener)

    /**
     * Sends the clicked view's text to listener.onTagClick. The clicked view must be a TextView,
     * or the cast throws. init sets listener to textListener.
     */
    class TextClickListener : View.OnClickListener {
        var listener: StarListener? = null

        override fun onClick(v: View) {
            listener?.onTagClick((v as TextView).text.toString())
        }
    }

    val textClickListener: TextClickListener = TextClickListener()

    /**
     * Forwards the owner's resume to the WebView body; overrides must call super, as with onPause
     * and onDestroy.
     */
    @CallSuper
    override fun onResume(owner: LifecycleOwner) {
        newsBody.onResume()
    }

    @CallSuper
    override fun onPause(owner: LifecycleOwner) {
        newsBody.onPause()
    }

    @Suppress("EmptyFunctionBlock")
    @CallSuper
    override fun onStart(owner: LifecycleOwner) {
    }

    @Suppress("EmptyFunctionBlock")
    @CallSuper
    override fun onStop(owner: LifecycleOwner) {
    }

    open fun showVideo() {
        videoContainer?.visible()
    }

    /** Hides the inline video player (the article has no video, or it can't be shown inline). */
    open fun hideVideo() {
        videoContainer?.gone()
    }

    /**
     * Rocks the people row between -9 and +9 degrees of rotation, starting and ending at 0. With a
     * duration of 2000 ms and repeatCount 1 it plays twice, about 4 seconds in all. Nothing
     * happens while the row is invisible or gone.
     */
    fun shake() {
        if (peopleGroup.visibility == View.VISIBLE) {
            val anim = ObjectAnimator.ofPropertyValuesHolder(
                peopleGroup,
                PropertyValuesHolder.ofKeyframe(
                    View.ROTATION,
                    Keyframe.ofFloat(0.0f, 0.0f),
                    Keyframe.ofFloat(0.1f, -9.0f),
                    Keyframe.ofFloat(0.2f, -9.0f),
                    Keyframe.ofFloat(0.3f, 9.0f),
                    Keyframe.ofFloat(0.4f, -9.0f),
                    Keyframe.ofFloat(0.5f, 9.0f),
                    Keyframe.ofFloat(0.6f, -9.0f),
                    Keyframe.ofFloat(0.7f, 9.0f),
                    Keyframe.ofFloat(0.8f, -9.0f),
                    Keyframe.ofFloat(0.9f, 9.0f),
                    Keyframe.ofFloat(1.0f, 0.0f)
                )
            )
            anim.duration = 2000
            anim.repeatCount = 1
            anim.start()
        }
    }

    @Suppress("NestedBlockDepth")
    fun canAutoPlay(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                as? ConnectivityManager

        // A missing ConnectivityManager, no active network or no capabilities all fall through to
        // true, so an unknown bandwidth counts as low.
        val isLowBandwidth = connectivityManager?.let {
            it
                .getNetworkCapabilities(it.activeNetwork)
                ?.linkDownstreamBandwidthKbps
                ?.let { bandwidthKbps -> bandwidthKbps < 1_000 }
        } ?: true

        if (!isLowBandwidth) {
            val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE)
                    as? AccessibilityManager

            // Touch exploration counts only when the accessibility manager is both enabled and
            // exploring by touch.
            val isTouchExploring = accessibilityManager != null &&
                    accessibilityManager.isEnabled &&
                    accessibilityManager.isTouchExplorationEnabled

            if (!isTouchExploring) {
                if (remoteConfig.isVideoAutoPlay) {
                    if (preferences.sharedPreferences.get().getBoolean(preferences.autoPlayEnabledKey, true)) {
                        return true
                    }
                }
            }
        }

        return false
    }

    /**
     * Configures the banner only when bannerId is set, newsData yields an article and that article
     * has a non-null body. Without a bannerId or an article the banner view is gone. With a null
     * body nothing changes, so a later call can still load the banner.
     */
    fun loadBanner() {
        bannerRequested = true
        val article = if (bannerId != null) newsData?.i() else null
        when {
            bannerId != null && article != null -> {
                // Local copy of the flag, captured for the AdContext built below.
                val isLocked = isLocked
                if (!bannerLoaded && article.body != null) {
                    AppLog.forest.logDebug("loadBanner: ${article.title}")
                    bannerLoaded = true
                    val targetId = article.apiId
                    adsBanner.adTarget = article.run {
                        AdContext(
                            targetId = targetId,
                            targetUrl = String.format(advertInfoScheme, targetId),
                            title = title,
                            url = url,
                            category = category,
                            locked = isLocked
                        )
                    }
                    // A null state leaves the banner loader options null.
                    val options = pictureOptionsFactory.getState()
                    val bannerOptions =
                        options?.let {
                            BannerOptions.toOptions(it)
                        }
                    advertProvider.configureBanner(
                        view = adsBanner,
                        adAlias = bannerId,
                        loader = bannerOptions,
                        showCloseButton = false
                    )
                    // Runs after configureBanner, so the ad is requested with the view already
                    // configured.
                    adsBanner.showAd(bannerId, lifecycleOwner)
                }
            }
            else -> adsBanner.gone()
        }
    }

    /**
     * Attaches the current video only when none is attached; autoplay needs canAutoPlay and the
     * holder being visible to the user. Nothing happens when there is no newsItem or no container.
     * If a video is already attached and forceUpdate is true, the player fragment is paused
     * instead.
     */
    fun updateVideo(context: Context, forceUpdate: Boolean) {
        if (!isVideoAttached) {
            newsItem?.let { newsItem ->
                val autoPlay = canAutoPlay(context) && isVisibleToUser
                videoContainer?.let { container ->
                    val videoKey = VideoItems.fromProvider(
                        newsItem.provider,
                        newsItem.providerId
                    )
                    isVideoAttached =
                        videoPlayer.playVideo(videoKey, container, autoPlay, forceUpdate, sourceId)
                    // autoPlayListener is released only after a successful, unforced attach that
                    // autoplays.
                    if (isVideoAttached && autoPlay && !forceUpdate) {
                        autoPlayListener.release()
                    }
                }
            }
        } else if (forceUpdate) {
            videoPlayer.getPlayerFragment()?.pause()
        }
    }

    @Suppress("NestedBlockDepth")
    fun bind(context: Context, newsItem: Video2?) {
        // Rebinding the same non-null video keeps the current player. A different or null video
        // clears isVideoAttached, so updateVideo can attach again.
        if ((newsItem != null) && (newsItem == this.newsItem)) {
            // Same video already bound
        } else {
            isVideoAttached = false
            this.newsItem = newsItem
            // The video is shown and attached only when the provider has content. The cast needs
            // the concrete holder to be an ArticleDetailViewHolder.
            if (newsItem?.provider.hasContent()) {
                val holder = this as ArticleDetailViewHolder
                holder.showVideo()
                holder.updateVideo(context, false)
            }
        }
        // Article data is rebound on every call, even when the video did not change.
        newsData?.let { news ->
            bindData(news.i())
        }
    }

    /**
     * Acts only on an actual change, and only when there is both a container and a video. Becoming
     * visible attaches a video that isn't attached yet. If a video is already attached and
     * autoplay is allowed, its player fragment is paused. Becoming hidden releases the player
     * fragment.
     */
    fun setVisibleToUser(context: Context, visible: Boolean) {
        if (isVisibleToUser != visible) {
            isVisibleToUser = visible
            videoContainer?.let {
                if (newsItem != null) {
                    if (visible) {
                        if (isVideoAttached) {
                            if (canAutoPlay(context)) {
                                videoPlayer.getPlayerFragment()?.pause()
                            }
                        } else {
                            (this as ArticleDetailViewHolder).updateVideo(context, false)
                        }
                    } else {
                        videoPlayer.getPlayerFragment()?.release()
                    }
                }
            }
        }
    }

    /**
     * Hides the people row and its underline for a null or empty list. Otherwise it shows both and
     * passes the list, now known to be non-empty, to bindPeople.
     */
    fun bindPeople2(peopleList: List<PersonItem>?, listStyleBuilder: ListStyleBuilder?) {
        if (peopleList.isNullOrEmpty()) {
            peopleGroup.gone()
            associatedPeopleUnderline.gone()
        } else {
            peopleGroup.visible()
            associatedPeopleUnderline.visible()
            bindPeople(peopleList, listStyleBuilder)
        }
    }

    abstract fun bindPeople(peopleList: List<PersonItem>, listStyleBuilder: ListStyleBuilder?)

    abstract fun bindData(articleDetail: Article2)

    /**
     * Null colors and the color applied last are ignored.
     */
    fun applyThemeColor(color: Int?) {
        if (color != null && color != lastColor) {
            lastColor = color

            if (colorScriptEnabled) {
                // The mask drops the alpha byte, so %06X prints exactly six hex digits; for
                // example, 0xFF3366CC becomes changeColor("#3366CC").
                val scriptUrl = String.format(
                    "javascript:changeColor(\"#%06X\")",
                    0xFFFFFF and color
                )
                newsBody.loadUrl(scriptUrl)
            }

            // Mixed from black and the theme color with weight 0.8; used as the hashtags'
            // background tint, while their text takes the plain color.
            val backgroundColor = ColorBlender.blend(
                0.8f,
                Color.BLACK,
                color
            )
            val stateList = ColorStates.createColorStateList(
                color,
                color,
                backgroundColor
            )

            // Every child of the hashtag container must be a TextView, or the cast throws.
            hashTagContainer.children.map { it as TextView }.forEach { hashTagView ->
                hashTagView.run {
                    setTextColor(color)
                    backgroundTintList = stateList
                }
            }
        }
    }

    @CallSuper
    override fun onViewAttachedToWindow(v: View) {
        // The listener is registered only while the item is attached, so a detached holder gets no
        // preference changes.
        preferences.sharedPreferences.get().registerOnSharedPreferenceChangeListener(preferenceListener)
    }

    @CallSuper
    override fun onViewDetachedFromWindow(v: View) {
        preferences.sharedPreferences.get().unregisterOnSharedPreferenceChangeListener(preferenceListener)
    }

    @CallSuper
    override fun onDestroy(owner: LifecycleOwner) {
        // The WebView is destroyed here and must not be used afterwards.
        newsBody.destroy()
    }

    override fun onSetup() = Unit
    // region Preferences
    val preferenceListener: TextSizePreferenceListener =
        TextSizePreferenceListener(this as ArticleDetailViewHolder)

    // endregion

    init {
        SpannableStringBuilder()
        // A hashtag tap sends the tapped text to textListener; nothing happens when textListener
        // is null.
        newsHashTag?.setOnClickListener {
            (it as? TextView)?.text?.let { hashTag ->
                textListener?.onTagClick(hashTag.toString())
            }
        }

        // Lets onViewAttachedToWindow and onViewDetachedFromWindow register and unregister
        // preferenceListener.
        itemView.addOnAttachStateChangeListener(this)
        with(webSettings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            displayZoomControls = false
            builtInZoomControls = false
            defaultTextEncodingName = "utf-8"
        }
        // Keeps the WebView from acting as a scroll container.
        newsBody.isScrollContainer = false
        newsLead.apply {
            // Base size of 16 plus the user's offset
            val textSize = preferences.newsTextSizeOffset + 16
            // The WebView body and the lead text get the same size; for example, an offset of 2
            // gives 18 in both.
            webSettings.defaultFontSize = textSize
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
        }
        newsBody.webViewClient = webViewClient
        textClickListener.listener = textListener
        // Registered last, because addObserver can deliver pending events such as onResume at
        // once, and those touch the WebView set up above.
        lifecycleOwner.lifecycle.addObserver(this)
    }
}
