/*
 * Shows a promo cover image and reports a tap on its button with the promo id. The image URL gets
 * the current ISO week-of-year appended as a query parameter. Glide keys its cache on the URL, so
 * the cover is fetched again once the week number changes.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.dev.voici.R
import java.time.LocalDate
import java.time.temporal.WeekFields

/**
 * A view holder for auto promo recycler view
 */
internal class AutoPromoViewHolder(itemView: View, coverUrl: String?, promoId: String?, private val listener: PromoClickListener?) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    private val promoId: String?

    override fun onClick(v: View?) {
        // TextUtils.isEmpty treats null as empty, so a null or "" id never reaches the listener.
        if (!TextUtils.isEmpty(promoId)) {
            listener?.onPromoClick(promoId)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    init {
        val coverIV = itemView.findViewById<ImageView>(R.id.coverIV)
        // Only the button reports taps, not the whole item view.
        itemView.findViewById<Button>(R.id.autoPromoBtn).setOnClickListener(this)
        this.promoId = promoId
        (Glide.with(itemView.context).load(coverUrl + "?week=" + LocalDate.now().get(WeekFields.ISO.weekOfYear())).centerCrop() as RequestBuilder<*>).into(coverIV)
    }
}
