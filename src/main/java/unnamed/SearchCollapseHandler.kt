package unnamed

import androidx.core.app.SharedElementCallback
import android.view.View
import tv.zenbetix.people.ui.news.search.SearchNewsViewHolder

/**
 * The shared element callback of the search screen's enter transition, which flies Home's search
 * icon onto the search field's magnifier: once the icon has landed, the search field opens for
 * typing.
 */
class SearchCollapseHandler(private val holder: SearchNewsViewHolder) : SharedElementCallback() {

    override fun onSharedElementEnd(
        sharedElementNames: MutableList<String>?,
        sharedElements: MutableList<View>?,
        sharedElementSnapshots: MutableList<View>?
    ) {
        holder.searchView.isIconified = false
    }
}
