package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.dev.voici.R
import java.util.Collections
import tv.zenbetix.people.ui.people.news.PeopleNewsListDataController

class PeopleNewsListFragment : SwipeRecyclerListFragment(), ItemView {

    private var peopleId: String? = null

    private var adHelper: ConsentRequest? = null

    /**
     * Returns null when the fragment has no context.
     */
    override fun getDataPresenter(): DiComponent? {
        val context = context
        return if (context != null) {
            val builder = of(context).builder()
            // The people id is read lazily from the arguments. The !! below throws if PEOPLE_ID
            // was never set.
            if (TextUtils.isEmpty(peopleId)) {
                peopleId = requireArguments().getString(PEOPLE_ID)
            }
            val presenter = ItemPresenter(
                FragmentHost(this),
                this,
                mediaType,
                peopleId!!
            )
            // The presenter is registered on the builder before the controller is built from it.
            builder.setPresenter(presenter)

            val appComponent = builder.getAppComponent()
            val controller = PeopleNewsListDataController(
                presenter.navigator!!,
                presenter.controllerFactory!! as ItemView,
                KeyedFactory(
                    Collections.singletonMap(
                        NewsSource::class.java,
                        NewsSourceFactory(
                            PresenterModuleProvider(presenter, 1),
                            PresenterModuleFactory(presenter, 2),
                            ensureLazy(
                                ProviderBuilder.build(
                                    appComponent.contextProvider, appComponent.apiProvider,
                                    appComponent.databaseProvider, appComponent.dispatchersProvider,
                                    appComponent.preferencesProvider, appComponent.networkInfoProvider,
                                    appComponent.configProvider, appComponent.settingsProvider
                                )
                            ),
                            appComponent.databaseProvider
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

    override fun onUrlClick(url: String) {

    }

    /**
     * Media type 1 opens a video and type 2 a slideshow. Any other value opens a news deeplink
     * tagged with the people id.
     */
    override fun onNewsClick(pos: Int, item: NewsItem) {
        when (mediaType) {
            1 -> DeeplinkBuilder.openVideo(requireContext(), item.id, item.slug, "people/video")
            2 -> DeeplinkBuilder.openSlideshow(requireContext(), item.id)
            else -> {
                val context: Context = requireContext()
                val adapter = adapter
                // When the adapter's mapper is enabled, the clicked position goes through it;
                // otherwise the raw position is used.
                val position = if (adapter != null && adapter.enabled) {
                    adapter.mapper.mapPosition(pos)
                } else {
                    pos
                }
                if (TextUtils.isEmpty(peopleId)) {
                    peopleId = requireArguments().getString(PEOPLE_ID)
                }
                val newsIntent =
                    Intent(Intent.ACTION_VIEW, DeeplinkBuilder.newsLink(context, position, "people")
                        .appendQueryParameter("people", peopleId!!).build())
                newsIntent.let { context.startActivity(it) }
            }
        }
    }

    override fun onRetryClick() {
    }

    override val consentRequest: ConsentRequest?
        get() = adHelper

    override fun showNews(news: List<NewsItem>?) {
        bindAdapter(adapter)
        adapter?.setItems(news)
    }

    /**
     * While loading, the progress text is shown. After a synced load the error text for the media
     * type is shown, otherwise the empty text.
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
        // The cast throws if data is some other type. A null controller ignores the tab change.
        val data = data as NewsDataController?
        data?.selectTab(position)
    }

    override fun initInjection() {
        // hasInjection is set before ensureConsent runs.
        hasInjection = true
        ReminderHelper.ensureConsent(this)
    }

    /**
     * Ads here are always disabled, and loaded reflects whether the controller has finished
     * loading.
     */
    override fun createAdView(context: Context?, width: Int, ph: Int, pv: Int): ExtendedRequest {
        val ctr = data as NewsDataController?
        return ExtendedRequest(
            context,
            consentRequest = null,
            preferencesRepository = null,
            loaded = ctr != null && ctr.isLoaded,
            enabled = false
        )
    }

    override val numColumns: Int
        get() {
            return resources.getInteger(R.integer.people_news_list_column)
        }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each media type gets its own tracking label. consentRequest stays null until this runs.
        adHelper = when (mediaType) {
            1 -> {
                AnalyticsInitializer.buildLinkEvent(logger, activity, "my-stars-portrait-news-video")
            }
            2 -> {
                AnalyticsInitializer.buildLinkEvent(logger, activity, "my-stars-portrait-news-slideshow")
            }
            else -> {
                AnalyticsInitializer.buildLinkEvent(logger, activity, "my-stars-portrait-news")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull-to-refresh is turned off for this list.
        swipeRefreshLayout.isEnabled = false
        val adapter: MergeAdapter? = adapter
        when (mediaType) {
            // The guard makes sure item 0 is notified only once. The payload lets the holder do a
            // partial rebind.
            1 -> if (adapter != null && !adapter.slideshowInfoHidden) {
                adapter.slideshowInfoHidden = true
                adapter.notifyItemChanged(0, "HIDE_SLIDESHOW_INFO")
            }
            2 -> if (adapter != null && !adapter.videoInfoHidden) {
                adapter.videoInfoHidden = true
                adapter.notifyItemChanged(0, "HIDE_VIDEO_INFO")
            }
        }
    }

    /**
     * Read from the arguments on every access. A missing key gives 0, which matches
     * DEFAULT_MEDIA_TYPE and the news branch.
     */
    private val mediaType: Int
        get() = requireArguments().getInt(YOUR_STAR_MEDIA_TYPE)


    object Factory {
        fun newInstance(type: kotlin.Int, peopleId: String): PeopleNewsListFragment {
            val fragment = PeopleNewsListFragment()
            // Sized for the two entries put below.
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
