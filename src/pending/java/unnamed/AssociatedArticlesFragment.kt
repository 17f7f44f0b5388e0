package unnamed

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.dev.voici.R

class AssociatedArticlesFragment : BaseFragment() {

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

    }
}
