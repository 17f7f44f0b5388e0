/*
 * Sets up the people search results as a grid whose column count comes from an integer resource.
 * The spacing, span lookup, adapter, empty text and scroll listener are all configured in one
 * setupRecyclerView pass.
 */
package tv.zenbetix.people.ui.people.search

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import com.dev.voici.R
import com.telsanex.recyclerviewtoolbox.RecyclerEmptyView
import unnamed.BaseFragmentActivity
import unnamed.DecorationFactory
import unnamed.GridSpacingDecoration
import unnamed.PeopleCardAdapter
import unnamed.SearchPeopleScrollListener
import unnamed.SearchSpanSizeLookup

class SearchPeopleActivity : BaseFragmentActivity() {

  override fun setupRecyclerView(context: Context, view: RecyclerEmptyView) {
    // This one value is shared by the layout manager, the span lookup and the scroll listener, so
    // with 3 columns all three work on 3.
    val columnCount = context.resources.getInteger(R.integer.num_search_people_columns)
    val manager = GridLayoutManager(context, columnCount)
    view.layoutManager = manager
    view.addItemDecoration(
      GridSpacingDecoration(
        manager,
        DecorationFactory(context, R.dimen.people_border_spacing),
        DecorationFactory(context, R.dimen.people_inner_spacing)
      )
    )

    manager.spanSizeLookup = SearchSpanSizeLookup(
      this,
      columnCount
    )

    adapter = PeopleCardAdapter(context, this, this)
    mEmptyText.setText(R.string.no_result)

    // The listener added here is the same instance kept in scrollListener, via also.
    view.addOnScrollListener(
      SearchPeopleScrollListener(manager, columnCount, this).also { scrollListener = it }
    )
  }
}
