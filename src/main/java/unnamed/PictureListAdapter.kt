/*
 * Shows PictureInfo items as RecyclerView cells and diffs list updates with ItemDiffCallback.
 * Every position uses the cell_picture layout. Its SlideshowViewHolder binds each item with the
 * adapter's shared Glide request manager and placeholder options.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dev.voici.R

open class PictureListAdapter<T: PictureInfo>(
    context: Context,
    private val itemClickListener: Dismissible?
) : ListAdapter<T, RecyclerView.ViewHolder>(ItemDiffCallback<T>()) {
    protected val requestManager = Glide.with(context)

    /**
     * Built once per adapter. autoClone makes any later change to these options copy them instead
     * of altering the shared instance.
     */
    private val requestOptions = ListStyleBuilder.placeholderOf(
        VectorBadgeDrawable(context, android.R.color.black, R.drawable.ic_placeholder_gray, false, 0.5f, 0.0f, null)
    ).fitCenter().autoClone()

    protected val layoutInflater = LayoutInflater.from(context)

    /**
     * The layout id doubles as the view type, so onBindViewHolder checks it and onCreateViewHolder
     * ignores viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.cell_picture
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder.itemViewType == R.layout.cell_picture){
            (holder as SlideshowViewHolder).bindData(getItem(position), requestManager, requestOptions)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SlideshowViewHolder(
            layoutInflater.inflate(R.layout.cell_picture, parent, false),
            itemClickListener
        )
    }
}
