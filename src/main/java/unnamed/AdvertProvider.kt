package unnamed

/**
 * The application and the screens ask the graph for an `AdvertProvider` and call the members of
 * [AdsController] on it (canShowAds, configureBanner, createPreroll, isTablet,
 * otherListBannerAliases, remoteConfig, isInterstitialDue, ...): both names stand for the one
 * ads controller.
 */
typealias AdvertProvider = AdsController
