package unnamed

/**
 * Options of the ads layer given at initialisation ([AdsInitConfig.options]) and kept in
 * [AdsGlobals.options]: a bit set of the ad features switched on (the app passes 7, all three).
 */
class PageSettings(val flags: Int)
