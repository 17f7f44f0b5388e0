/*
 * Base list screen holder that binds the progress bar, empty text, list and empty-info view. It
 * makes the list show the empty-info view when it has no items. Loading toggles the progress bar,
 * and messages appear as long snackbars on the list. dispose detaches every scroll listener after
 * the parent cleanup.
 */
package tv.zenbetix.people.ui.base.view

import android.view.View
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import com.dev.voici.R
import com.google.android.material.snackbar.Snackbar
import com.telsanex.recyclerviewtoolbox.RecyclerEmptyView
import tv.zenbetix.people.ui.base.screen.TrackedScreenViewHolder
import unnamed.DiComponent
import unnamed.LoadingView
import unnamed.MessageView
import unnamed.NavigableView

abstract class ScreenListViewHolder<T : DiComponent>(view: View, fp: NavigableView)
    : TrackedScreenViewHolder<T>(view, fp), LoadingView, MessageView {

    protected val progressBar: ContentLoadingProgressBar = view.findViewById(R.id.progress)
    protected val emptyText: TextView = view.findViewById(R.id.empty_text)
    protected val recyclerView: RecyclerEmptyView = view.findViewById(R.id.recyclerview)
    protected val emptyInfoView: View = view.findViewById(R.id.emptyInfo)

    init {
        recyclerView.emptyView = emptyInfoView
        // Declares that adapter content changes do not resize the RecyclerView, so it can skip
        // re-measuring itself on item updates.
        recyclerView.setHasFixedSize(true)
    }

    override fun dispose() {
        super.dispose()
        // Also removes listeners added by subclasses, such as the news scroll listener.
        recyclerView.clearOnScrollListeners()
    }

    override fun setLoading(isLoading: Boolean, pageError: Boolean) {
        return progressBar.run {
            if (isLoading) show() else hide()
        }
    }

    final override fun showSnackbar(message: String) {
        Snackbar.make(recyclerView, message, Snackbar.LENGTH_LONG).show()
    }
}
