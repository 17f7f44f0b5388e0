/*
 * Base fragment for list screens built on one shared layout. It holds the recycler, the empty text
 * and the progress bar. onViewCreated first binds these views, then calls the subclass's
 * setupRecyclerView. Because the fields are lateinit, any use before bindViews throws.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.dev.voici.R
import com.telsanex.recyclerviewtoolbox.RecyclerEmptyView

abstract class RecyclerListFragment3<DC:DiComponent> : MvpFragment<DC>(), ViewCallbacks,
    LayoutProvider {
    lateinit var recyclerView:RecyclerEmptyView
    lateinit var emptyTextView:TextView
    lateinit var progressBar: ContentLoadingProgressBar
    override fun setLoading(isLoading: Boolean, animate: Boolean) {
        if (isLoading) {
            progressBar.show()
        } else {
            progressBar.hide()
        }
    }
    fun setAdapter2(adapter: RecyclerView.Adapter<*>) {
        // Only the first adapter given for a view is kept. A recreated view binds a fresh
        // recycler, so it can take one again.
        if (recyclerView.adapter == null) {
            recyclerView.adapter = adapter
        }
    }

    abstract fun setupRecyclerView(
        context: Context,
        recyclerView: RecyclerEmptyView
    )

    open fun bindViews(view: View) {
        recyclerView = view.findViewById(R.id.recyclerview)
        recyclerView.emptyView = view.findViewById(R.id.emptyInfo)
        emptyTextView = view.findViewById(R.id.empty_text)
        progressBar = view.findViewById(R.id.progress)
        // The progress bar starts hidden until a subclass reports loading.
        setLoading(isLoading = false, animate = false)
    }
    fun setEmptyText(resId: Int) {
        emptyTextView.setText(resId)
    }

    /**
     * Being final, this cannot be overridden. Scroll listeners added to the recycler are always
     * removed before the view goes away.
     */
    final override fun onDestroyView() {
        recyclerView.clearOnScrollListeners()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding must come first, since setupRecyclerView receives the now-bound recycler.
        bindViews(view)
        setupRecyclerView(view.context, recyclerView)
        recyclerView.setHasFixedSize(true)
    }
    override fun getLayoutId(): Int {
        return  R.layout.fragment_recycler_list
    }
}
