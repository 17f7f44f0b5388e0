package unnamed

/**
 * A screen that shows its loading state: [setLoading] switches the progress and the empty or
 * error text (pageError: the load failed), [setLoadingState] tells a paged list whether a page is
 * on its way (its adapter's loading cell, its scroll listener's pause).
 */
interface LoadingView {
    fun setLoading(isLoading: Boolean, pageError: Boolean)

    fun setLoadingState(loadingProgress: Boolean) {}
}
