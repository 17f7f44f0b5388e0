package unnamed

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.GridLayoutManager
import com.dev.voici.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.telsanex.recyclerviewtoolbox.RecyclerEmptyView
import tv.zenbetix.people.ui.news.associated.AssociatedPeopleToNewsDataController

/**
 * Bottom sheet listing the people linked to the article passed in the "Article.id" argument.
 */
class AssociatedPeopleBottomSheetFragment :
    MvpBottomSheetFragment<Any>(),
    ViewHolderProvider,
    TrackSelection,
    AnalyticsHolder,
    ReminderState, ResponseCallback {
    private var adapter: PeopleCardAdapter? = null
    private lateinit var recyclerView: RecyclerEmptyView
    private lateinit var emptyText: TextView
    private lateinit var progressBar: ContentLoadingProgressBar
    private lateinit var headerTextView: TextView
    override var isConsentSet: Boolean = false

    override var consentRequest: ConsentRequest? = null
    private val analyticsLazy: Lazy<AnalyticsInitializer>
    private val presenterLazy: Lazy<HomeViewHolder>
    private lateinit var containerView: View

    init {
        analyticsLazy = lazy {
            requireContext().getApplicationComponent().analytics.get()
        }
        // Calls getRootView(), so it must not be read before onViewCreated sets containerView.
        presenterLazy = lazy(LazyThreadSafetyMode.NONE) {
            LoginViewHolderFactory.create(getRootView(), FragmentHost(this), this)
        }
    }

    override fun getLogger(): AnalyticsInitializer {
        return analyticsLazy.value
    }

    override val dataPresenter: DiComponent?
        get() {
            // Returns null when detached or when no article id was passed, so no controller is
            // built.
            val ctx = context ?: return null
            val articleId = arguments?.getString("Article.id") ?: return null
            val peopleBuilder = ctx.getApplicationComponent().people
            // The config is stored on the builder, then read back and each part checked as set
            // before the controller is built.
            peopleBuilder.config = ArticleConfig(
                NetworkModule(FragmentHost(this), this),
                this,
                articleId
            )
            val config = peopleBuilder.config
            val module = config.module
            DiChecks.checkSet(module)
            val listener = config.listener
            DiChecks.checkSet(listener)
            val dataView = listener as TrackSelection
            val configArticleId = config.articleId
            DiChecks.checkSet(configArticleId)
            val repository = peopleBuilder.component.repositoryProvider.get()
            return AssociatedPeopleToNewsDataController(
                module, dataView, configArticleId, repository
            )
        }

    override val layoutResId: Int
        get() = R.layout.fragment_associated_people_bottom_sheet

    override fun getRootView(): View {
        return containerView
    }


    override fun sharePerson(people: PersonInfo) {
        // Does nothing when the fragment has no activity.
        getActivity().let { activity ->
            activity ?: return
            DeeplinkBuilder.openPerson(
                activity,
                people.apiId
            )
        }
    }

    override fun setTracks(people: List<PersonInfo>) {
        adapter?.setItems(people)
        // The header wording follows the number of people, including zero.
        headerTextView.text =
            resources.getQuantityString(R.plurals.associated_people, people.size)
    }

    override fun setLoading(loading: Boolean, resultReceiver: Boolean) {
        if (loading) progressBar.b() else progressBar.a()
    }

    override fun markInvisible() {
        isUserVisible = false
        // Consent resets on hide, so markVisible calls ensureConsent again on the next show.
        isConsentSet = false
    }

    override fun markVisible() {
        isUserVisible = true
        ReminderState.Companion.ensureConsent(this)
    }

    /**
     * The share target is copied with its service set to "BOUTON-ARTICLE"; a null target stays
     * null.
     */
    override fun onResponse(people: PersonInfo, favorite: Boolean, target: ShareTarget?) {
        (presenterLazy.value as ConnectionManager).processResponse(
            people,
            favorite,
            target?.copy(service = "BOUTON-ARTICLE")
        )
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // Needs the activity, so it is built here rather than at construction.
        consentRequest =
            getLogger().buildLinkEvent(activity, "my-stars-add")
    }

    override fun onDestroyView() {
        // Detaches the adapter before the view is destroyed so the recycler view stops holding it.
        recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        (presenterLazy.value as ConnectionManager).onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        val dialog = getDialog()
        if (dialog != null) {
            val bottomSheet = dialog.findViewById<View?>(
                R.id.design_bottom_sheet
            )
            // Without the bottom sheet view, its behavior is left unchanged.
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(
                    bottomSheet
                )
                behavior.k(3)
                behavior.H = (true)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.recyclerview)
        emptyText = view.findViewById(R.id.empty_text)
        progressBar = view.findViewById(R.id.progress)
        headerTextView = view.findViewById(R.id.associated_people_header)
        containerView = view.findViewById(R.id.peopleBottomSheetContent)
        val ctx = view.context
        adapter = PeopleCardAdapter(ctx, this, this)
        recyclerView.setEmptyView(emptyText)
        val layoutManager =
            GridLayoutManager(activity, ctx.resources.getInteger(R.integer.num_people_columns))
        recyclerView.layoutManager = layoutManager
        val spacer = SpacingDecoration(ctx, R.dimen.people_border_spacing)
        val innerSpacer = SpacingDecoration(ctx, R.dimen.people_inner_spacing)
        recyclerView.addItemDecoration(GridSpanSizeLookup(layoutManager, spacer, innerSpacer))
        // The adapter is attached last, after the layout manager and decorations are in place.
        recyclerView.adapter = adapter
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        (presenterLazy.value as ConnectionManager).restoreState(savedInstanceState)
    }

    companion object {
        private const val DEFAULT_FLAG = 0
    }
}
