/*
 * Inflates a layout resource into a RecyclerView holder's view, using the parent for layout
 * parameters but without attaching it.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

class InflatedViewHolder(
    parent: ViewGroup?,
    @LayoutRes layoutId: Int,
    layoutInflater: LayoutInflater
) : RecyclerView.ViewHolder(layoutInflater.inflate(layoutId, parent, false))
