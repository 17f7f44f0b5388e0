package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dev.voici.R

/**
 * The article detail's row of the article's main person (layout `cell_news_of_main_people`): the
 * person's picture, the title "Les photos de …" and a horizontal strip of the person's photos.
 * Tapping the picture opens the person's page; tapping a photo opens the person's slideshow at
 * that photo, through the detail screen ([listener]).
 */
class MainPeopleViewHolder(
    inflater: LayoutInflater,
    private val listener: StarListener?,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /** The person shown, set by the detail adapter on each bind. */
    var person: PersonItem? = null

    val imageView: ImageView = itemView.findViewById(R.id.main_people_picture)
    val titleView: TextView = itemView.findViewById(R.id.main_people_title)
    val newsAdapter: MainPeopleNewsAdapter = MainPeopleNewsAdapter(inflater, listener)

    init {
        itemView.findViewById<RecyclerView>(R.id.main_people_news).apply {
            layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = newsAdapter
        }
        imageView.setOnClickListener { person?.let { listener?.openPeopleProfile(it) } }
    }
}
