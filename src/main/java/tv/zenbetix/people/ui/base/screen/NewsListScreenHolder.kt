/*
 * Base holder for news list screens that builds the grid itself in its constructor. It sizes the
 * grid from num_news_columns and adds the border and inner spacing decoration. It binds the
 * progress bar, list and empty text, shows the empty-info view when the list has no items, and
 * anchors long snackbars on the list. Loading changes only show or hide the progress bar.
 */
package tv.zenbetix.people.ui.base.screen

import android.view.View
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.GridLayoutManager
import com.dev.voici.R
import com.google.android.material.snackbar.Snackbar
import com.telsanex.recyclerviewtoolbox.RecyclerEmptyView
import unnamed.AnalyticsInitializer
import unnamed.DiComponent
import unnamed.LoadingView
import unnamed.LoggerHolder
import unnamed.MessageView
import unnamed.NavigableView
import unnamed.GridSpanSizeLookup
import unnamed.SpacingValue

abstract class NewsListScreenHolder<D : DiComponent>(view: View, parent: NavigableView, override val analyticsController: AnalyticsInitializer)
    : TrackedScreenViewHolder<D>(view, parent), LoadingView, MessageView, LoggerHolder {

    final override fun getLogger() = analyticsController

    private val progressBar: ContentLoadingProgressBar = view.findViewById(R.id.progress)
    protected val recyclerView: RecyclerEmptyView = view.findViewById(R.id.recyclerview)
    protected val emptyText: TextView = view.findViewById(R.id.empty_text)

    /**
     * The layout manager is built with the activity, while spacing values use the list's own
     * context.
     */
    init {
        recyclerView.emptyView = view.findViewById(R.id.emptyInfo)
        val columnCount = context.resources.getInteger(R.integer.num_news_columns)
        val layoutManager = GridLayoutManager(activity, columnCount)
        val lookup = GridSpanSizeLookup(layoutManager, SpacingValue(recyclerView.context, R.dimen.news_list_border_spacing), SpacingValue(recyclerView.context, R.dimen.news_list_inner_spacing))
        recyclerView.addItemDecoration(lookup)
        recyclerView.layoutManager = layoutManager
    }


    final override fun dispose() {
        super.dispose()
    }

    /** Shows [message] under the list. */
    final override fun showSnackbar(message: String) {
        Snackbar.make(recyclerView, message, Snackbar.LENGTH_LONG).show()
    }

    /**
     * pageError is ignored; only isLoading decides whether the progress bar is shown.
     */
    override fun setLoading(isLoading: Boolean, pageError: Boolean) {
        return progressBar.run {
            if (isLoading) show() else hide()
        }
    }

}
