package unnamed

/**
 * Told by [AdInterstitialViewModel] when the load of its interstitial ended, success or
 * failure alike (the outcome itself is kept by the view model), so that a waiting screen can
 * go on.
 */
fun interface AdCallback {
    fun invoke(result: Any?)
}
