/*
 * Bottom sheet that shows the people linked to one article in a grid, opens a person on click and
 * forwards follow changes. getDataPresenter builds the data controller from the "Article.id"
 * argument, and that controller drives the view back through setTracks and setLoading, with this
 * fragment as its TrackSelection. A second, lazily created presenter handles follow updates and
 * saved state. Its factory reads rootView, so nothing may touch it before onViewCreated assigns
 * containerView.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.GridLayoutManager
import com.dev.voici.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.telsanex.recyclerviewtoolbox.RecyclerEmptyView
import dagger.internal.Preconditions
import tv.zenbetix.people.ui.account.LoginViewScreenViewHolder
import tv.zenbetix.people.ui.news.associated.AssociatedPeopleToNewsDataController

class AssociatedPeopleBottomSheetFragment :
    MvpBottomSheetFragment<DiComponent>(),
    ViewHolderProvider,
    TrackSelection,
    LoggerHolder,
    ReminderState, ResponseCallback {
    /**
     * Null until onViewCreated creates it, so the null-safe calls skip it before then.
     */
    private var adapter: PeopleCardAdapter? = null
    private lateinit var recyclerView: RecyclerEmptyView
    private lateinit var emptyText: TextView
    private lateinit var progressBar: ContentLoadingProgressBar
    private lateinit var headerTextView: TextView
    override var isConsentSet: Boolean = false

    /**
     * Null until onActivityCreated builds the link event, so getConsentRequest returns null before
     * that.
     */
    private var consentRequest: ConsentRequest? = null

    override fun getConsentRequest(): ConsentRequest? = consentRequest

    override val analyticsController: AnalyticsInitializer
        get() = analyticsLazy.value
    private val analyticsLazy: Lazy<AnalyticsInitializer>
    private val presenterLazy: Lazy<LoginViewScreenViewHolder>
    private lateinit var containerView: View

    init {
        analyticsLazy = lazy {
            requireContext().appComponent().analyticsControllerProvider().get() as AnalyticsInitializer
        }
        // Not synchronized. Its factory reads rootView, so the first access fails while
        // containerView is still unset.
        presenterLazy = lazy(LazyThreadSafetyMode.NONE) {
            ViewHolderProvider.LoginViewHolderFactory.create(rootView, FragmentHost(this), this)
        }
    }

    override fun getLogger(): AnalyticsInitializer {
        return analyticsLazy.value
    }

    /**
     * Returns null when there is no context or no "Article.id" string argument. Otherwise it
     * stores a config on the app's people builder, reads it back and checks each part, throwing on
     * a null one. It then builds the controller with this fragment as its view, since this
     * fragment was passed as the listener.
     */
    override fun getDataPresenter(): DiComponent? {
        val ctx = context ?: return null
        val articleId = arguments?.getString("Article.id") ?: return null
        val peopleBuilder = ctx.appComponent().people
        peopleBuilder.config = ArticleConfig(
            NetworkModule(FragmentHost(this), this),
            this,
            articleId
        )
        val config = peopleBuilder.config
        val module = config.module
        Preconditions.checkNotNull(module)
        val listener = config.listener
        Preconditions.checkNotNull(listener)
        val dataView = listener as TrackSelection
        val configArticleId = config.articleId
        Preconditions.checkNotNull(configArticleId)
        val repository = peopleBuilder.component.repositoryProvider.get()
        return AssociatedPeopleToNewsDataController(
            module.view, dataView, configArticleId, repository
        )
    }

    val layoutResId: Int
        get() = R.layout.fragment_associated_people_bottom_sheet

    override val rootView: View
        get() = containerView


    /**
     * Does nothing once the fragment has no activity. Otherwise it opens the person by apiId.
     */
    override fun onPeopleClicked(people: PersonInfo) {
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
        // The quantity string picks its plural form from the list size, so a count of 1 and a
        // count of 5 can select different texts.
        headerTextView.text =
            resources.getQuantityString(R.plurals.associated_people, people.size)
    }

    /**
     * Only the loading flag drives the progress bar; resultReceiver is ignored.
     */
    override fun setLoading(loading: Boolean, resultReceiver: Boolean) {
        if (loading) progressBar.show() else progressBar.hide()
    }

    /**
     * Clearing isConsentSet means the next markVisible begins with it false when
     * ReminderHelper.ensureConsent runs.
     */
    override fun markInvisible() {
        visible = false
        isConsentSet = false
    }

    override fun markVisible() {
        visible = true
        ReminderState.ReminderHelper.ensureConsent(this)
    }

    /**
     * Tags any share target with service "BOUTON-ARTICLE" before forwarding the follow change; a
     * null target stays null.
     */
    override fun onResponse(people: PersonInfo, favorite: Boolean, target: ShareTarget?) {
        (presenterLazy.value as ConnectionManager).updateFollow(
            people,
            favorite,
            target?.copy(service = "BOUTON-ARTICLE")
        )
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        consentRequest =
            getLogger().buildLinkEvent(activity, "my-stars-add")
    }

    /**
     * Detaches the adapter from the RecyclerView being destroyed; the adapter field itself is
     * kept.
     */
    override fun onDestroyView() {
        recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        (presenterLazy.value as ConnectionManager).onSaveInstanceState(outState)
    }

    /**
     * Opens the sheet fully expanded. With skipCollapsed set, a downward drag hides the sheet
     * instead of stopping at the collapsed state. Nothing happens when the dialog or the sheet
     * view is missing.
     */
    override fun onStart() {
        super.onStart()
        val dialog = getDialog()
        if (dialog != null) {
            val bottomSheet = dialog.findViewById<View?>(
                R.id.design_bottom_sheet
            )
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(
                    bottomSheet
                )
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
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
        recyclerView.emptyView = emptyText
        val layoutManager =
            GridLayoutManager(activity, ctx.resources.getInteger(R.integer.num_people_columns))
        recyclerView.layoutManager = layoutManager
        val spacer = SpacingValue(ctx, R.dimen.people_border_spacing)
        val innerSpacer = SpacingValue(ctx, R.dimen.people_inner_spacing)
        recyclerView.addItemDecoration(GridSpanSizeLookup(layoutManager, spacer, innerSpacer))
        recyclerView.adapter = adapter
    }

    /**
     * The first access here creates the follow presenter, after onViewCreated has set
     * containerView.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        (presenterLazy.value as ConnectionManager).onCreate(savedInstanceState)
    }

    companion object {
        private const val DEFAULT_FLAG = 0
    }
}
