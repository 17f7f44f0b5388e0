/*
 * Waits for the search view's first pre-draw, then removes itself so it runs only once. It then
 * resumes the holder activity's postponed enter transition; returning true lets that frame draw.
 */
package unnamed

import android.view.ViewTreeObserver
import androidx.appcompat.widget.SearchView
import androidx.core.app.ActivityCompat
import tv.zenbetix.people.ui.news.search.SearchNewsViewHolder

class SearchPreDrawListener(
    val view: SearchView,
    val holder: SearchNewsViewHolder,
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        view.viewTreeObserver.removeOnPreDrawListener(this)
        val activity = holder.activity
        ActivityCompat.startPostponedEnterTransition(activity)
        return true
    }
}
