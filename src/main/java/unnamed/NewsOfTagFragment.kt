/*
 * Shows the news list for one hashtag, taken from the "ARGS_TAG" argument. List events such as
 * reset, page requests and item selection go to the presenter in data2, which each method casts to
 * NewsOfTagListPresenter. getDataPresenter wires the tag component graph by hand to build the
 * controller. onActivityCreated then builds the link event that getConsentRequest returns, and
 * starts the first load. createAdView keeps the ad adapter it makes in adapter2.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import com.dev.voici.R
import dagger.internal.DoubleCheck
import java.util.Collections
import tv.zenbetix.people.ui.tag.NewsOfTagListDataController

class NewsOfTagFragment : SwipeRecyclerListFragment<NewsOfTagListDataController>(), NewsOfTagListScreen {

    /**
     * Read once, on first access; missing arguments or a missing key give an empty tag.
     */
    val hashTag: String by lazy {
        val args = arguments
        args?.getString("ARGS_TAG") ?: ""
    }

    @JvmField
    var adapter2: AdvertAdapter? = null

    @JvmField
    var tagSource: ConsentRequest? = null

    // Builds the tag component graph by hand and creates the list controller from it.
    override fun getDataPresenter(): NewsOfTagListDataController? {
        // Returns null while the fragment has no context, so there is no controller before attach.
        val context = context
        val controller: NewsOfTagListDataController?
        if (context != null) {
            val builder = ComponentHolder.from(context).newsOfTagComponent()
            val scope = FragmentHost(this)
            // The module is set on the builder and then read back, so scope, tag and view below
            // all come from this one module.
            builder.module = NewsOfTagModule(scope, this, hashTag)
            val module = builder.module
            val moduleProvider = ModuleProvider(module, 4)
            val appComponent = builder.appComponent
            // DoubleCheck memoizes the factory: the first get creates the repository and later
            // gets on this provider return that same instance.
            val repositoryProvider = DoubleCheck.provider(
                TagRepositoryFactory.create(
                    appComponent.contextProvider,
                    appComponent.apiProvider,
                    appComponent.newsRepositoryProvider,
                    appComponent.schedulerProvider
                )
            )
            val viewModelProvider = TagViewModelProvider(moduleProvider, repositoryProvider, 2)
            val lifecycleScope = module.scope
            // checkNotNull throws IllegalStateException when the module has no scope; the tag and
            // view checks below work the same way.
            checkNotNull(lifecycleScope)
            // The factory knows only NewsOfTagViewModel and maps that class to the provider above.
            val viewModelFactory = MapFactory(Collections.singletonMap(NewsOfTagViewModel::class.java, viewModelProvider))
            val tag = module.tag
            checkNotNull(tag)
            val view = module.view
            checkNotNull(view)
            controller = NewsOfTagListDataController(lifecycleScope, viewModelFactory, tag, view, appComponent.adManagerProvider.get())
        } else {
            controller = null
        }
        return controller
    }

    override fun openNews(position: Int, item: NewsItem2) {
        val context = context
        if (context != null) {
            // The deeplink carries the presenter's tag rather than hashTag, along with the
            // position and the "tag_news" source.
            val hashTag = (data2 as NewsOfTagListPresenter?)?.tag
            context.startActivity(Intent(Intent.ACTION_VIEW, DeeplinkBuilder.forNews(context, position, "tag_news").appendQueryParameter("tag", hashTag).build()))
        }
    }

    override fun loadData() {
        (data2 as NewsOfTagListPresenter?)?.reset()
    }

    override fun openUrl(url: String) {}

    override fun onPageRequested(page: Int) {
        (data2 as NewsOfTagListPresenter?)?.loadPage(page)
    }

    /**
     * Null until onActivityCreated has built tagSource.
     */
    override fun getConsentRequest(): ConsentRequest? {
        return tagSource
    }

    override fun markDestroyed() {
        destroyed = true
        ReminderState.ReminderHelper.ensureConsent(this)
    }

    override fun showNews(data: List<NewsItem2>) {
        // Does nothing when listAdapter is null; otherwise the adapter is bound before its items
        // are replaced.
        listAdapter?.let { setAdapter2(it) }
        listAdapter?.setItems(data)
    }

    override fun setLoading(loading: Boolean, error: Boolean) {
        super.setLoading(loading, error)

        // Loading takes precedence over error: loading=true with error=true still shows the
        // loading text, and the tag texts appear only once loading is false.
        if (loading) {
            setEmptyText(R.string.news_loading_in_progress)
        } else if (error) {
            val tag = (data2 as NewsOfTagListPresenter?)?.tag
            emptyTextView.text = getString(R.string.news_loading_error_with_tag, tag)
        } else {
            val tag = (data2 as NewsOfTagListPresenter).tag
            emptyTextView.text =  getString(R.string.news_loading_empty_with_tag, tag)
        }
    }

    override fun onItemAction(position: Int, item: NewsItem2?) {
        (data2 as NewsOfTagListPresenter?)?.selectPosition(position)
    }

    override fun createAdView(context: Context, index: Int, width: Int, height: Int): ExtendedRequest {
        val screenName = TextUtils.concat(context.getString(R.string.scheme_app), "://", context.getString(R.string.host_tag), "/", arguments?.getString("ARGS_TAG")).toString()
        (data2 as NewsOfTagListPresenter?)?.let {
            // adapter2 is replaced only when ads should show; otherwise the previous adapter2,
            // possibly null, goes into the request.
            if (it.shouldShowAds()) {
                adapter2 = AdvertAdapter(AdSize(width, height), it.advertProvider,
                        this, AdTargeting(context), false, "autre", screenName, "autre",
                       it.advertProvider.otherListBannerAliases.toTypedArray())
            }
        }
        return ExtendedRequest(context, adapter2, (data2 as NewsOfTagListPresenter?)?.shouldShowAds() ?: false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        tagSource = analyticsController.buildLinkEvent(activity, "hashtag", hashTag)
        // Only a fresh start resets the presenter; a recreated fragment with saved state skips
        // this reload.
        if (savedInstanceState == null) {
            (data2 as NewsOfTagListPresenter?)?.reset()
        }
    }

    override fun showTitle(title: String) {
        // TextUtils.isEmpty is true for null or zero length, so an empty title leaves the activity
        // title unchanged.
        if (!TextUtils.isEmpty(title)) {
            activity?.title = title
        }
    }

    companion object {
        const val ZERO = 0
    }
}
