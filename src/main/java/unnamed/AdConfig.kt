package unnamed

/**
 * The banner settings that an [AdvertAdapter] is built with: [AdSettings].
 */
typealias AdConfig = AdSettings
