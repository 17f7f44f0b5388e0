/*
 * Base for list fragments that inflate fragment_recycler_list. onViewCreated finds the
 * RecyclerEmptyView, lets the subclass configure it through setupRecyclerView, and then sets
 * emptyInfo as its empty view. The list also serves as the root view.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import com.dev.voici.R
import com.telsanex.recyclerviewtoolbox.RecyclerEmptyView

abstract class RecyclerListFragment2<DC>() : PeopleDetailFragment<DC>(), LayoutProvider {
    /**
     * lateinit, so any access before onViewCreated throws UninitializedPropertyAccessException.
     */
    lateinit var mRecyclerview: RecyclerEmptyView

    final override fun onDestroyView() {
        // Clearing the adapter before super lets the adapter let go of the list as the view is
        // torn down.
        mRecyclerview.adapter = null
        super.onDestroyView()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRecyclerview = view.findViewById(R.id.recyclerview)
        view.findViewById<TextView?>(R.id.empty_text)
        view.findViewById<ContentLoadingProgressBar?>(R.id.progress)
        setupRecyclerView(view.context, mRecyclerview)
        // The empty view is attached after setupRecyclerView has configured the list.
        mRecyclerview.emptyView = view.findViewById<View?>(R.id.emptyInfo)
    }

    protected abstract fun setupRecyclerView(context: Context, recyclerView: RecyclerEmptyView)

    final override fun getRootView(): View = mRecyclerview

    final override fun getLayoutId(): Int = R.layout.fragment_recycler_list
}
