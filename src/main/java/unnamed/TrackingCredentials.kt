package unnamed

/**
 * The app's Mediarithmics keys: the site's [appId], and the [keyId] and [secretKey] that sign each
 * upload (the X-Mics-* headers). The graph reads them from the analytics resources.
 */
data class TrackingCredentials(
    val appId: String,
    val keyId: String,
    val secretKey: String
)
