package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dev.voici.R

/**
 * The row at the end of a news list while its next page loads.
 */
class SimpleViewHolder(layoutInflater: LayoutInflater, viewGroup: ViewGroup) :
    RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.cell_news_loading, viewGroup, false))
