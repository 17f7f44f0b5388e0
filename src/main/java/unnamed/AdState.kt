package unnamed

/** The state of the launch interstitial, as the splash's waits name it. */
typealias AdState = AdInterstitialViewModel.ViewState
