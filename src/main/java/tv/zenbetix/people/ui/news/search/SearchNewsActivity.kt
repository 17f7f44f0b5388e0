/*
 * Hosts the news search screen by building its holder from the search component and a screen
 * binding over the root container, then setting up the toolbar with Up navigation. Search intents
 * reach the screen in two ways: the launching intent is applied in onPostCreate, but only on first
 * creation, and later ones arrive through onNewIntent. Both paths go through applySearchIntent. It
 * puts the query into the holder's search view and, when the query differs from the view model's
 * current one, stores it and reloads from page 0. Up navigation either finishes this activity or
 * rebuilds a task stack headed by the parent.
 */
package tv.zenbetix.people.ui.news.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.app.TaskStackBuilder
import com.dev.voici.R
import unnamed.BaseHolderActivity
import unnamed.ComponentHolder
import unnamed.ContextProvider
import unnamed.ScreenBinding
import unnamed.ScreenCallbacks
import unnamed.ScreenCallbacksFactory
import unnamed.isSearchIntent

class SearchNewsActivity : BaseHolderActivity<ScreenCallbacks>() {

    override fun getLayoutResId(): Int = R.layout.activity_search_news

    /**
     * The binding is assigned to the component builder before the factory reads it back, so the
     * factory always sees the binding made here, including the saved state it was given.
     */
    override fun createHolder(context: Context, savedInstanceState: Bundle?): ScreenCallbacks {
        val screen = ComponentHolder.from(this).searchNewsComponentBuilder()
        val parent = findViewById<View>(R.id.root_container)

        val contextProvider = ContextProvider(this)
        val binding = ScreenBinding(savedInstanceState, parent, contextProvider)

        screen.screenBinding = binding

        return ScreenCallbacksFactory(screen.appComponent, screen.screenBinding).create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /*
         * Use the toolbar as action bar.
         */
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar_actionbar))

        /*
         * Enable home navigation
         */
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

    }

    /**
     * Only search intents are applied. The new intent is passed straight to applySearchIntent, so
     * the activity's stored intent is not consulted for it.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        /*
         * Handle a new search request.
         */
        if (intent?.isSearchIntent() == true)
            applySearchIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            /*
             * Handle Home (Up) navigation.
             */
            val parentActivityIntent = supportParentActivityIntent
            // With no parent intent, or when the parent is already below this activity in the same
            // task, finishing is enough. When the parent must be recreated, or this activity is
            // the task root, a fresh stack holding the parent is started instead.
            when {
                parentActivityIntent == null -> ActivityCompat.finishAfterTransition(this)
                supportShouldUpRecreateTask(parentActivityIntent) || isTaskRoot ->
                    TaskStackBuilder.create(this)
                        .apply {
                            addNextIntent(parentActivityIntent)
                        }
                        .startActivities()
                else -> ActivityCompat.finishAfterTransition(this)
            }

            // Every branch handles the Up press, so the item is reported as consumed.
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * A restored activity has a non-null savedInstanceState, so the launching intent's search is
     * not applied a second time, for example after a rotation.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        /*
         * Handle the original intent
         */
        if (savedInstanceState == null && intent.isSearchIntent())
            applySearchIntent(intent)
    }

    fun applySearchIntent(intent: Intent) {
        /*
         * Gracefully handle intent (opt. the query).
         */
        val query = when (intent.action) {
            "android.intent.action.SEARCH" -> {
                if (intent.extras?.containsKey("query") == true)
                    intent.extras?.getString("query")
                else
                    null
            }

            "com.google.android.gms.actions.SEARCH_ACTION" -> {
                if (intent.extras?.containsKey("query") == true)
                    intent.extras?.getString("query")
                else
                    null
            }

            else -> null
        }

        // For example, if the view model already holds "rain" and "rain" arrives, only the text
        // field is updated. With "snow", the query is stored and page 0 is reloaded.
        if (query != null) {
            (holder as SearchNewsViewHolder?)?.let { holder ->
                holder.searchView.setQuery(query, false)
                holder.dataController?.viewModel?.let { viewModel ->
                    if (query != viewModel.query && query != viewModel.query) {
                        viewModel.query = query
                        viewModel.loadPage(0, true)
                    }
                }
            }
        }
    }
}
