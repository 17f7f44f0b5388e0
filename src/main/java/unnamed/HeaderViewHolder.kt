package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dev.voici.R

/**
 * The header row above a grid of star cards, inflated into [container] without attaching it
 * (RecyclerView attaches item views itself).
 */
class HeaderViewHolder(inflater: LayoutInflater, container: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.cell_top_rated_people_header, container, false))
