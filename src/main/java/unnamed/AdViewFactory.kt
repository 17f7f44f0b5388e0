package unnamed

import android.content.Context

/**
 * A news list screen as its list plumbing sees it: it builds the list's adapter (with its banner
 * slots) and is told the adapter's taps, and the scroll listener asks it for the next page.
 */
interface AdViewFactory : NewsActionListener {

    /**
     * The list's adapter for a grid of [spanFactor] columns, with a banner every [adCount] rows
     * from row [spanCount] on.
     */
    fun createAdView(context: Context, spanFactor: Int, adCount: Int, spanCount: Int): NewsFeedAdapter

    /** Loads page [page] of the list (0 is the first). */
    fun onPageRequested(page: Int)
}
