package unnamed

/**
 * What a news list does when the user taps it: an article ([onItemAction], at its position in the
 * list's data) or a link ([openUrl]). A tapped news cell and a tapped promo cell arrive here.
 */
interface NewsActionListener : OnItemSelectedListener, PromoClickListener {

    fun openUrl(url: String)

    fun onItemAction(position: Int, item: NewsItem2?)

    override fun onItemSelected(position: Int, item: NewsItem2) {
        onItemAction(position, item)
    }

    /** The promo cell's link opens like any link of the list; a promo without link does nothing. */
    override fun onPromoClick(promoId: String?) {
        if (!promoId.isNullOrEmpty()) {
            openUrl(promoId)
        }
    }
}
