package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.dev.voici.R
import tv.zenbetix.android.mvp.screen.ScreenViewHolder

/**
 * One page of the article pager: the detail screen of one article of the list, which it reads from
 * its arguments (see [getInstance]).
 */
class AssociatedArticlesFragment : BaseFragment() {

    /**
     * The article screen shown on this page (its detail view holder, a [DetailDataHandler]); null
     * while the page has none.
     */
    var listener: Any? = null

    override fun getLayoutId(): Int = R.layout.fragment_news_detail_page

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    /**
     * Builds the page's article screen on its view: the article is the one of [ARG_ARTICLE_TOKEN],
     * its menu section the one of [ARG_CATEGORY_ID].
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        val builder = ComponentHolder.from(view.context).newsDetailComponentBuilder()
        builder.module = ScreenViewState(
            view,
            FragmentHost(this),
            savedInstanceState,
            arguments.getLong(ARG_CATEGORY_ID),
            arguments.getString(ARG_ARTICLE_TOKEN),
            false,
            arguments.getString(ARG_TAG_PATH),
            false,
            null
        )
        listener = builder.build().viewHolder().also { it.onCreate(savedInstanceState) }
    }

    override fun onResume() {
        super.onResume()
        (listener as ActivityCallbacks?)?.onResume()
    }

    override fun onPause() {
        super.onPause()
        (listener as ActivityCallbacks?)?.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (listener as ScreenViewHolder<*>?)?.dispose()
        listener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Required for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Skips inflating when the item already exists, so repeated calls add no duplicate; a null
        // listener adds nothing.
        if (menu.findItem(R.id.menu_scroll_to_associated_articles) == null && (listener as DetailDataHandler?)?.hasAssociatedArticles() == true) {
            inflater.inflate(R.menu.menu_scroll_to_associated_news, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The item is consumed even when there is no listener.
            R.id.menu_scroll_to_associated_articles -> {
                (listener as DetailDataHandler?)?.scrollToAssociatedArticles()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        const val NONE = 0

        const val ARG_CATEGORY_ID = "category_id"
        const val ARG_ARTICLE_ID = "article_id"
        const val ARG_ARTICLE_TITLE = "article_title"
        const val ARG_ARTICLE_TOKEN = "article_token"
        const val ARG_TAG_PATH = "tag_path"

        /**
         * The page of one article: [categoryId] is the menu section of the list (-1 when none),
         * [articleId] the article's row, [articleToken] its content id, [tagPath] the star the
         * list belongs to.
         */
        fun getInstance(
            categoryId: Long,
            articleId: Long,
            articleTitle: String?,
            articleToken: String?,
            tagPath: String?
        ): AssociatedArticlesFragment = AssociatedArticlesFragment().apply {
            arguments = bundleOf(
                ARG_CATEGORY_ID to categoryId,
                ARG_ARTICLE_ID to articleId,
                ARG_ARTICLE_TITLE to articleTitle,
                ARG_ARTICLE_TOKEN to articleToken,
                ARG_TAG_PATH to tagPath
            )
        }

    }
}
