/*
 * Binds a news detail list made of one article cell, a main person's photo strip, an
 * associated-articles header and the associated articles; positions not in the map go to
 * RecommendationAdapter. viewTypeMap maps each position to a layout id and drives the content
 * count, the view types and the article's position, so it must be filled before binding. Adapter
 * fields hold the screen state. Setters push that state to the article cell either through a full
 * bind or through notifyItemChanged at articlePosition() with string payloads such as
 * "UPDATE_VIDEO". loadOutbrainFeed starts the recommendation feed once, then enables video and the
 * banner.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.dev.voici.R
import com.outbrain.OBSDK.SmartFeed.OBSmartFeed
import com.telsanex.recyclerviewtoolbox.RecyclerEmptyView
import com.telsanex.youpub.VideoPlayerHelper
import java.util.Locale
import java.util.regex.Pattern
import tv.zenbetix.people.ui.news.detail.ArticleDetailViewHolder
import tv.zenbetix.people.ui.news.detail.BaseNewsDetailScreenViewHolder

abstract class NewsDetailAdapter(
    val context: Context,
    val lifecycleOwner: LifecycleOwner,
    recyclerEmptyView: RecyclerEmptyView,
    val advertProvider: AdsController,
    val videoPlayerHelper: VideoPlayerHelper,
    val remoteConfig: RemoteConfig,
    val mController: AppPreferences,
    newsDetailHost: BaseNewsDetailScreenViewHolder?,
    detailHost: BaseNewsDetailScreenViewHolder?,
    val glideOptions: RequestOptions?,
) : RecommendationAdapter(), OnItemSelectedListener {
    val recyclerView: RecyclerView
    /**
     * Both come from BaseNewsDetailScreenViewHolder parameters but are stored as narrower types.
     * onCreateViewHolder applies !! to both, so creating an article cell throws
     * NullPointerException if either one is null.
     */
    val newsDetailHost: StarListener? = newsDetailHost
    val detailHost: Releasable? = detailHost
    /**
     * Built in init as scheme_app + "://" + host_news_paging + "/%s". The %s placeholder is kept,
     * and the string is handed to every ArticleDetailViewHolder.
     */
    val baseUrl:String
    val webViewSettings: WebViewSettings
    val layoutInflater: LayoutInflater
    val imageOptions: RequestOptions?
    var mainPeople: PersonItem? = null
    var colorValue: Int? = null
    /**
     * Copied onto the article holder only when a different article is bound.
     */
    var needsAnimation: Boolean = false
    /**
     * One-shot flag, cleared once the article holder shakes. That happens either on a payload bind
     * with an empty list or on an ANIMATE_PEOPLE payload.
     */
    var animatePeople: Boolean = false
    /**
     * Set true in loadOutbrainFeed; passed to setVisibleToUser on both full and payload binds of
     * the article cell.
     */
    var canPlayVideo: Boolean = false
    var article: ArticleWrapper? = null
    var associatedPeoples: List<PersonItem>? = null
    /** Set through [setVideo], which also refreshes the article cell. */
    var video: Video2? = null
        private set
    /**
     * Keys are adapter positions and values are layout ids. indexOfValue returns an index into
     * this sparse array, which callers use as a position, so keys must run 0, 1, 2… without gaps.
     * It returns -1 when the layout is absent.
     */
    val viewTypeMap: SparseIntArray = SparseIntArray()
    var news: List<NewsItem2> = ArrayList()
    var associatedArticles: List<NewsItem2>? = null
    /**
     * Set true in loadOutbrainFeed; from then on, every full bind of the article cell also loads
     * the banner.
     */
    var advertReady: Boolean = false
    /**
     * Mirrored into the holder's isLocked; whenever the two differ, the holder's current article
     * data is bound again.
     */
    var slideshowHidden: Boolean = false
    
    init {
        recyclerView = recyclerEmptyView
        baseUrl = TextUtils.concat(
            context.getString(R.string.scheme_app),
            "://",
            context.getString(R.string.host_news_paging),
            "/%s",
        ).toString()
        webViewSettings = WebViewSettings(context)
        layoutInflater = LayoutInflater.from(context)
        val opts = webViewSettings.style
        // A placeholder drawable is built from the style's size and background color. autoClone
        // makes later changes to these shared options apply to a copy. Without a style,
        // imageOptions stays null.
        imageOptions = opts?.let { VectorBadgeDrawable(it.context, it.width, it.height, true, 0.8f, 0f, it.backgroundColor) }.let {
            if (it != null) {
                RequestOptions.placeholderOf(it).centerCrop().autoClone()
            } else {
                null
            }
        }
        val resources = context.resources
        if (!resources.getBoolean(R.bool.is_phablet)) {
            resources.getBoolean(R.bool.is_tablet)
        }
    }

    /**
     * Forwarded to newsDetailHost; dropped when there is none.
     */
    override fun onItemSelected(p1: Int, item: NewsItem2) {
        newsDetailHost?.onItemSelected(p1, item)
    }

    override fun getContentItemCount(): Int {
        return viewTypeMap.size()
    }
    /**
     * The id is the position itself, so an item's id changes whenever its position does.
     */
    override fun getItemId(pos: Int): Long {
        return pos.toLong()
    }

    /**
     * indexOfKey is negative for an unmapped position, which the superclass then resolves.
     */
    override fun getItemViewType(position: Int): Int {
        var index = viewTypeMap.indexOfKey(position);
        if (index < 0)
            return super.getItemViewType(position)
        else
            return viewTypeMap[position];
    }

    fun articlePosition(): Int {
        return viewTypeMap.indexOfValue(R.layout.cell_article_view)
    }

    abstract fun onVideoChanged()

    /**
     * Returns early only when the current video is non-null and equal to v, so setting null twice
     * still notifies. onVideoChanged runs before the UPDATE_VIDEO partial rebind of the article
     * cell.
     */
    fun setVideo(v: Video2?) {
        val vi = video;
        if (vi != null && vi == v) {
            return
        }
        video = v
        onVideoChanged()
        notifyItemChanged(articlePosition(), "UPDATE_VIDEO");
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
        val viewType = getItemViewType(index)
        when (viewType) {
            R.layout.cell_news_of_main_people -> {
                // When mainPeople is null nothing is bound, so the holder keeps its previous
                // content.
                val people = mainPeople
                if (people != null) {
                    val h = holder as MainPeopleViewHolder
                    val pNews = news
                    h.person = people;
                    Glide.with(h.itemView).load(people).centerCrop().into(h.imageView)
                    val title = "Les photos de " + people.fullName;
                    h.titleView.setText(title)
                    val newsAdapter = h.newsAdapter
                    newsAdapter.person = people
                    newsAdapter.setNews(pNews);
                }
            }

            R.layout.cell_news_item -> {
                // The list index is the position minus the header's index minus one; with the
                // header at 3, position 5 reads associatedArticles[1]. The !! throws if
                // associatedArticles is null.
                val associated =
                    associatedArticles!!.get(index - viewTypeMap.indexOfValue(R.layout.cell_associated_articles_header) - 1)
                val h = holder as NewsItemViewHolder;
                h.bind(associated);
                val c = colorValue
                // A null colorValue leaves the holder's accent as it was.
                if (c != null && c != h.accentColor) {
                    h.accentColor = c
                }
            }

            R.layout.cell_article_view -> {
                val h = holder as ArticleDetailViewHolder;

                // The holder's own current data is bound again only when the lock flag changed, so
                // a toggled slideshowHidden shows without waiting for a new article.
                if (h.isLocked != slideshowHidden) {
                    h.isLocked = slideshowHidden;
                    val bound = h.newsData
                    if (bound != null) {
                        h.bindData(bound.article())
                    }
                }
                val a = article
                if (a != null) {
                    val needsAnimation = needsAnimation
                    // The image, body, texts, tags and banner are rebuilt only when the holder
                    // shows a different wrapper. An equal wrapper skips straight to the steps that
                    // run on every bind.
                    if (h.newsData != a) {
                        val xh = h.newsData
                        // The web-content flags reset only for a different article id. A new
                        // wrapper of the same article therefore keeps its loaded body, and the
                        // body is not reloaded.
                        if (!(xh != null && a.article().id == xh.id)) {
                            h.contentLoaded = false
                            h.colorScriptEnabled = false
                        }
                        h.needsAnimation = needsAnimation

                        val data = a.article()
                        val img = h.newsPicture
                        if (img != null) {
                            Glide.with(h.itemView).load(data).centerCrop().into(img)
                        }
                        val content = a.article().body;
                        if (content != null && !TextUtils.isEmpty(content) && !h.contentLoaded) {
                            // Set before loading, so later binds of the same article skip
                            // reloading the web view.
                            h.contentLoaded = true;
                            val accentColor = h.lastColor;
                            // HTML prefix for the body: link color defaults to #ED1B32, images are
                            // capped at full width, and a changeColor script recolors all links.
                            var f2 = "<style type=\"text/css\">a{color:#ED1B32; text-decoration:none} figure { margin:0; text-align:center; } img { max-width: 100%; width:auto; height:auto;}@font-face {font-family: Montserrat-Light;src: url(\"file:///android_asset/fonts/Montserrat-Light.ttf\")};</style><script>function changeColor(colorValue){ var links = document.getElementsByTagName(\"a\"); for(var i=0;i<links.length;i++){links[i].style.color = colorValue;} }</script><body style='text-align:justify; font-family:\"Montserrat-Light\"'>";
                            if (accentColor != null) {
                                // The mask drops the alpha byte and %06X pads to six digits, so
                                // accent 0xFF0000FF gives 0x0000FF and "color:#0000FF". Only the
                                // first match, the link rule, is replaced.
                                val color = 0xFFFFFF and accentColor
                                val pattern = Pattern.compile("color:#ED1B32");
                                f2 = pattern.matcher(f2).replaceFirst(
                                    String.format("color:#%06X", *arrayOf<Any>(color))
                                );
                            }
                            val str = "</body>";
                            h.newsBody.loadDataWithBaseURL("https://" + h.hostWebsiteUrl, f2 + content + str, null, "UTF-8", null);
                        }

                        val imgTitle =
                            a.article().title;
                        h.titleView2.text = imgTitle
                        if (!TextUtils.isEmpty(a.article().subTitle)) {
                            h.newsLead.text = a.article().subTitle
                            h.newsLead.show()
                        } else {
                            h.newsLead.hide()
                        }
                        h.bindData(a.article())
                        val tags: List<String>? = a.article().keywords
                        // The container is emptied first, so a rebind shows only this article's
                        // chips; blank tags are skipped.
                        h.hashTagContainer.removeAllViews()
                        // One color state list built from lastColor is shared by every chip;
                        // without lastColor, chips keep their layout colors.
                        if (tags != null && tags.isNotEmpty()) {
                            var sl: ColorStateList? = null
                            val color = h.lastColor
                            if (color != null) {
                                sl = ColorStates.createColorStateList(color, color, Color.BLACK);
                            }
                            for (item in tags) {
                                if (TextUtils.isEmpty(item)) {
                                    continue
                                }
                                val view =
                                        h.inflater.inflate(R.layout.view_hash_tag, h.hashTagContainer, false)
                                                as TextView;

                                view.text = item;

                                val textColor = h.lastColor
                                if (textColor != null) {
                                    view.setTextColor(textColor)
                                }
                                if (sl != null) {
                                    view.backgroundTintList = sl
                                }

                                h.hashTagContainer.addView(view)
                                view.setOnClickListener(h.textClickListener);
                            }
                        }
                        // When bannerRequested is set, the banner is loaded for this newly bound
                        // article.
                        if (h.bannerRequested) {
                            h.loadBanner()
                        }
                        // Stored last, so the comparison above treats this article as the current
                        // one on the next bind.
                        h.newsData = a;
                    }
                    val itemContext = h.itemView.context;
                    // The backdrop reloads on every full bind, even for the same article.
                    // glideOptions is applied when present, with no animation and high priority.
                    var opts = Glide.with(itemContext).load(a.article())
                    glideOptions?.let { x ->
                        opts.apply(x)
                    }
                    opts.dontAnimate().priority(Priority.HIGH).into(h.backdropView)

                    val i = a.article();
                    val tag = i.category;
                    h.categoryView.text = tag
                    val categories = BridgeCodec.keywordsToString(a.article())
                    val quotedCategories = BridgeCodec.keywordsToString(a.article())
                    val tv = h.newsHashTag
                    if (tv != null) {
                        if (TextUtils.isEmpty(categories)) {
                            tv.hide()
                        } else {
                            tv.show()
                            // Uppercased with Locale.ROOT, so "sport" shows as "#SPORT" whatever
                            // the device locale.
                            tv.text = "#" + categories?.uppercase(Locale.ROOT);
                            tv.setTag(quotedCategories);
                        }
                    }
                    val read = a.article().titleSeo
                    h.newsTitle.text = read
                }
                // These steps run on every full bind of the article cell, even when article is
                // null.
                h.bind(context, video)
                h.bindPeople2(associatedPeoples, imageOptions)

                val c = colorValue
                if (c != null) {
                    h.applyThemeColor(c)
                }

                h.setVisibleToUser(context, canPlayVideo)
                h.sourceId = null;
                // Once advertReady is set, every full bind loads the banner, not only the
                // LOAD_ADVERT payload.
                if (advertReady) {
                    h.loadBanner();
                }
            }
            else -> super.onBindViewHolder(holder, index)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val listener = newsDetailHost
        val inflater = layoutInflater
        return when (viewType) {
            R.layout.cell_news_item -> {
                val itemView = inflater.inflate(viewType, parent, false)
                NewsItemViewHolder(itemView, this)
            }

            R.layout.cell_article_view -> {
                val itemView = inflater.inflate(viewType, parent, false)
                // advertProvider.canShowAds() is read once, when the holder is created; a holder
                // created while ads are off gets a null banner id.
                ArticleDetailViewHolder(itemView,
                        lifecycleOwner,
                        mController,
                        layoutInflater,
                        advertProvider,
                        baseUrl,
                        if (advertProvider.canShowAds()) "bannerNewsDetails" else null,
                        videoPlayerHelper,
                        remoteConfig,
                        detailHost!!,
                        listener!!,
                        webViewSettings)
            }
            R.layout.cell_associated_articles_header -> {
                val itemView = inflater.inflate(viewType, parent, false)
                AssociatedHeaderViewHolder(itemView)
            }

            R.layout.cell_news_of_main_people -> {
                val itemView = inflater.inflate(viewType, parent, false)
                MainPeopleViewHolder(inflater, listener, itemView)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Runs the superclass payload bind first, then handles only article cells. Several payload
     * strings may arrive merged in one list, and each one refreshes a single part; strings not
     * listed here are ignored. An empty list only applies a pending animatePeople shake.
     */
    override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int,
            payloads: List<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        val viewType = holder.itemViewType;
        if (viewType != R.layout.cell_article_view) {
            return;
        }

        val h = holder as ArticleDetailViewHolder;
        val anyPayloads = payloads.isNotEmpty();
        if (!anyPayloads) {
            if (animatePeople) {
                animatePeople = false;
                h.shake();
            }
            return;
        }

        // Shakes whenever requested, even if animatePeople was already false.
        if (payloads.contains("ANIMATE_PEOPLE")) {
            h.shake()
            animatePeople = false;
        }
        if (payloads.contains("UPDATE_VIDEO")) {
            h.bind(context, video)
        }

        if (payloads.contains("ASSOCIATED_PEOPLES")) {
            h.bindPeople2(associatedPeoples, imageOptions)
        }

        if (payloads.contains("UPDATE_COLOR")) {
            // Unlike the full bind, colorValue is passed here even when null.
            h.applyThemeColor(colorValue)
        }

        if (payloads.contains("CAN_PLAY_VIDEO")) {
            h.setVisibleToUser(context, canPlayVideo)
        }

        if (payloads.contains("HIDE_SLIDESHOW")) {
            if (h.isLocked != slideshowHidden) {
                h.isLocked = slideshowHidden
                val bound = h.newsData
                if (bound != null) {
                    h.bindData(bound.article())
                }
            }
        }

        if (payloads.contains("LOAD_ADVERT")) {
            h.loadBanner()
        }
    }

    /**
     * With a feed present, the first call pushes the pending items in place of start() if any are
     * queued, then marks the feed started so later calls do neither. Without a feed, the call only
     * sets outbrainWaiting. In both cases CAN_PLAY_VIDEO is sent only on the first change from
     * false to true. LOAD_ADVERT is sent on every call, asking the article cell to load the banner
     * each time.
     */
    fun loadOutbrainFeed() {
        val p: OBSmartFeed? = outbrainFeed;
        if (p != null) {
            if (!outbrainStarted) {
                val is2 = pendingOutbrainItems;
                if (is2 != null) {
                    p.notifyNewItems(is2, false);
                    pendingOutbrainItems = null;
                } else {
                    p.start();
                }
                outbrainStarted = true;
            }
            outbrainWaiting = false;
        } else {
            outbrainWaiting = true;
        }
        if (!canPlayVideo) {
            canPlayVideo = true;
            notifyItemChanged(articlePosition(), "CAN_PLAY_VIDEO");
        }
        advertReady = true;
        notifyItemChanged(articlePosition(), "LOAD_ADVERT");
    }

    /**
     * The cast throws ClassCastException at creation if the header layout's root view is not a
     * TextView.
     */
    class AssociatedHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView as TextView
        }
    }
}
