package unnamed

/**
 * Receives a tap on the auto-promo cell's button, with the link the cell promotes.
 */
interface PromoClickListener {
    fun onPromoClick(promoId: String?)
}
