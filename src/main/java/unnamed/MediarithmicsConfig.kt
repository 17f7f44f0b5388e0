package unnamed

/**
 * What the Mediarithmics tracker sends with its rows: the signing keys ([secretKey], [keyId]), the
 * site's [appId] and [datamartId], the user's [accountType], [email] (sent MD5-hashed) and
 * [zipcode] when known, whether the user is [premium], and the [pageSize] of rows posted at once
 * (a stored page also starts an upload at once).
 */
data class MediarithmicsConfig(
    val secretKey: String,
    val keyId: String,
    val appId: String,
    val datamartId: String,
    val accountType: String?,
    val email: String?,
    val zipcode: String?,
    val premium: Boolean,
    val pageSize: Int
)
