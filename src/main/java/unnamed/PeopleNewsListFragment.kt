/*
 * Shows a paged news list for one person. The person id and a media type are read from the
 * arguments that Factory.newInstance stores. getDataPresenter builds an ItemPresenter and a
 * PeopleNewsListDataController from the app component. Page requests and tab changes are forwarded
 * to the controller held in data2. The media type (1 for video, 2 for slideshow, any other value
 * for plain news) picks the item action, the empty text, the analytics link event and the adapter
 * info flag that is hidden.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.dev.voici.R
import dagger.internal.DoubleCheck
import java.util.Collections
import tv.zenbetix.people.ui.people.news.PeopleNewsListDataController

class PeopleNewsListFragment : SwipeRecyclerListFragment<PeopleNewsListDataController>(), ItemView {

    /**
     * Filled lazily from the PEOPLE_ID argument when empty, both here and in onItemAction.
     */
    private var peopleId: String? = null

    /**
     * Set in onActivityCreated from the analytics link event and returned by getConsentRequest;
     * null before that.
     */
    private var adHelper: ConsentRequest? = null

    /**
     * Returns null while the fragment has no context. The presenter is stored on the builder
     * before appComponent is read. The controller then receives a one-entry map keyed by
     * NewsPagedSource, whose factory gets a DoubleCheck.lazy view-model factory, so that factory
     * is created at most once and only when first needed.
     */
    override fun getDataPresenter(): PeopleNewsListDataController? {
        val context = context
        return if (context != null) {
            val builder = ComponentHolder.from(context).peopleNewsBuilder()
            if (TextUtils.isEmpty(peopleId)) {
                peopleId = requireArguments().getString(PEOPLE_ID)
            }
            val presenter = ItemPresenter(
                FragmentHost(this),
                this,
                mediaType,
                peopleId!!
            )
            builder.presenter = presenter

            val appComponent = builder.appComponent
            val controller = PeopleNewsListDataController(
                presenter.host!!,
                presenter.view,
                MapFactory(
                    Collections.singletonMap(
                        NewsPagedSource::class.java,
                        NewsSourceFactory(
                            PresenterModuleProvider(presenter, 1),
                            PresenterModuleFactory(presenter, 2),
                            DoubleCheck.lazy(
                                MyStarsViewModelFactory.create(
                                    appComponent.contextProvider, appComponent.apiProvider,
                                    appComponent.newsDataSourceProvider, appComponent.peopleDataSourceProvider,
                                    appComponent.mediaDataSourceProvider, appComponent.appSchedulersProvider,
                                    appComponent.dispatchersProvider, appComponent.networkInfoProvider
                                )
                            ),
                            appComponent.newsDataSourceProvider
                        )
                    )
                ),
                appComponent.trackerProvider.get()
            )
            controller
        } else {
            null
        }
    }

    override fun openUrl(url: String) {

    }

    /**
     * Type 1 opens the item as a video tagged "people/video", and type 2 opens it as a slideshow;
     * both do nothing for a null item. Other types ignore the item and open a news deeplink by
     * position.
     */
    override fun onItemAction(pos: Int, item: NewsItem2?) {
        when (mediaType) {
            1 -> item?.let { DeeplinkBuilder.openVideo(requireContext(), it.id, it.videoProvider, "people/video") }
            2 -> item?.let { DeeplinkBuilder.openSlideshow(requireContext(), it.id) }
            else -> {
                val context: Context = requireContext()
                val adapter = listAdapter
                // Converts the list position into a data position through the adapter; without an
                // adapter, pos is used as it is.
                val position = adapter?.toDataPosition(pos) ?: pos
                if (TextUtils.isEmpty(peopleId)) {
                    peopleId = requireArguments().getString(PEOPLE_ID)
                }
                // The person id travels as the "people" query parameter, and the !! throws if
                // PEOPLE_ID was never set.
                val newsIntent =
                    Intent(Intent.ACTION_VIEW, DeeplinkBuilder.forNews(context, position, "people")
                        .appendQueryParameter("people", peopleId!!).build())
                newsIntent.let { context.startActivity(it) }
            }
        }
    }

    /** The list scrolled near its end: the controller fetches the page [page]. */
    override fun onPageRequested(page: Int) {
        (data2 as NewsDataController?)?.loadPage(page)
    }

    override fun loadData() {
    }

    override fun getConsentRequest(): ConsentRequest? = adHelper

    override fun showNews(news: List<NewsItem2>?) {
        // The adapter is attached again before its items are replaced; a null list is passed to
        // setItems unchanged.
        listAdapter?.let { setAdapter2(it) }
        listAdapter?.setItems(news)
    }

    /**
     * While loading, the in-progress text is shown. Once loading has finished, a synced result
     * shows the error text for the media type and an unsynced one shows the empty text, for
     * example the slideshow error text for type 2.
     */
    override fun setLoading(loading: Boolean, isSynced: Boolean) {
        super.setLoading(loading, isSynced)
        if (loading) {
            setEmptyText(R.string.news_loading_in_progress)
        } else if (isSynced) {
            when (mediaType) {
                1 -> setEmptyText(R.string.news_loading_video_error)
                2 -> setEmptyText(R.string.news_loading_slideshow_error)
                else -> {
                    setEmptyText(R.string.news_loading_error)
                }
            }
        } else {
            when (mediaType) {
                1 -> setEmptyText(R.string.news_videos_empty)
                2 -> setEmptyText(R.string.news_slideshow_empty)
                else -> {
                    setEmptyText(R.string.news_loading_empty)
                }
            }
        }
    }

    override fun onTabChanged(position: Int) {
        // A null data2 makes this do nothing, but a non-null data2 of another type throws
        // ClassCastException.
        val data = data2 as NewsDataController?
        data?.selectTab(position)
    }

    override fun markDestroyed() {
        // destroyed is set before ensureConsent runs.
        destroyed = true
        ReminderState.ReminderHelper.ensureConsent(this)
    }

    /**
     * The width and the ph and pv values are not used.
     */
    override fun createAdView(context: Context, width: Int, ph: Int, pv: Int): ExtendedRequest {
        return ExtendedRequest(context, null, false)
    }

    override val numColumns: Int
        get() {
            // Read from resources, so the column count can differ between configurations.
            return resources.getInteger(R.integer.people_news_list_column)
        }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The event label follows the media type; for example, type 2 gives
        // "my-stars-portrait-news-slideshow".
        adHelper = when (mediaType) {
            1 -> {
                analyticsController.buildLinkEvent(activity, "my-stars-portrait-news-video")
            }
            2 -> {
                analyticsController.buildLinkEvent(activity, "my-stars-portrait-news-slideshow")
            }
            else -> {
                analyticsController.buildLinkEvent(activity, "my-stars-portrait-news")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull-to-refresh is turned off for this list.
        mSwipeRefreshLayout.isEnabled = false
        val adapter: NewsFeedAdapter? = listAdapter
        // Type 1 hides the slideshow info and type 2 hides the video info on the row at position
        // 0. The payload lets that row rebind only that part, and the flag check avoids notifying
        // twice.
        when (mediaType) {
            1 -> if (adapter != null && !adapter.hideSlideshowInfo) {
                adapter.hideSlideshowInfo = true
                adapter.notifyItemChanged(0, "HIDE_SLIDESHOW_INFO")
            }
            2 -> if (adapter != null && !adapter.hideVideoInfo) {
                adapter.hideVideoInfo = true
                adapter.notifyItemChanged(0, "HIDE_VIDEO_INFO")
            }
        }
    }

    /**
     * Read from the arguments on every access, and requireArguments throws when there are none. A
     * missing key gives 0, which is DEFAULT_MEDIA_TYPE and falls into the plain-news branches.
     */
    private val mediaType: Int
        get() = requireArguments().getInt(YOUR_STAR_MEDIA_TYPE)


    object Factory {
        fun newInstance(type: kotlin.Int, peopleId: String): PeopleNewsListFragment {
            val fragment = PeopleNewsListFragment()
            // The Bundle is sized for exactly the two entries put below.
            val b = Bundle(2)
            b.putString(PEOPLE_ID, peopleId)
            b.putInt(YOUR_STAR_MEDIA_TYPE, type)
            fragment.arguments = b
            return fragment
        }
    }

    companion object {

        const val PEOPLE_ID = "PeopleNewsListFragment.people_id"
        const val YOUR_STAR_MEDIA_TYPE = "PeopleNewsListFragment.media.type"
        const val DEFAULT_MEDIA_TYPE = 0
    }
}
