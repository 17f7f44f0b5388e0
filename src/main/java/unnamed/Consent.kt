/*
 * Holds a consent snapshot. Both permission statuses default to UNKNOWN, and the accepted vendor
 * and purpose lists default to empty.
 */
package unnamed

data class Consent(
    @JvmField val state: PermissionStatus = PermissionStatus.UNKNOWN,
    @JvmField val geolocState: PermissionStatus = PermissionStatus.UNKNOWN,
    @JvmField
    val acceptedVendors: List<String> = emptyList(),
    @JvmField
    val acceptedPurposes: List<String> = emptyList()
)
