package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dev.voici.R

/**
 * The photos of the article's main person in the detail's [MainPeopleViewHolder]: one picture a
 * photo; a tap opens the person's slideshow at that photo ([StarListener.openStarSlideshow]).
 */
class MainPeopleNewsAdapter(
    private val inflater: LayoutInflater,
    private val listener: StarListener?
) : RecyclerView.Adapter<MainPeopleNewsAdapter.PhotoViewHolder>() {

    /** The person whose photos these are. */
    var person: PersonItem? = null

    private var news: List<NewsItem2> = emptyList()

    /** Shows [news], the person's photos. */
    fun setNews(news: List<NewsItem2>) {
        this.news = news
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = news.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder =
        PhotoViewHolder(inflater.inflate(R.layout.cell_main_people_photo, parent, false) as ImageView)

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val item = news[position]
        Glide.with(holder.itemView).load(item.imageUrl).centerCrop().into(holder.pictureView)
        holder.itemView.setOnClickListener { listener?.openStarSlideshow(person, item) }
    }

    /** One photo of the strip. */
    class PhotoViewHolder(val pictureView: ImageView) : RecyclerView.ViewHolder(pictureView)
}
