package unnamed

/**
 * Told of the taps on a news list's cells: an article ([onItemSelected]) or the auto-promo cell
 * ([onPromoClick]).
 */
interface NewsItemListener : OnItemSelectedListener, PromoClickListener
