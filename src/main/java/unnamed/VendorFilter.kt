/*
 * Decides whether an object's vendor ids pass a user's allowed-vendor list, logging each outcome.
 */
package unnamed

interface VendorFilter {

  fun update(consent: Consent)
  fun getVendorIds() : Array<String>?

  fun isVendorAllowed(allowedVendorList: List<String>): Boolean {
    return when {
      // Checked first, so no ids means allowed even when the list is empty.
      getVendorIds().isNullOrEmpty() -> {
        Analytics.logDebug("$this allowed -> vendor ids empty")
        true
      }
      allowedVendorList.isEmpty() -> {
        Analytics.logDebug("$this not allowed -> empty vendor list")
        false
      }
      else -> {
        // One match is enough, e.g. ids [a, b] with list [b] returns true.
        getVendorIds()!!.forEach { vid ->
          if (allowedVendorList.contains(vid)) {
            Analytics.logDebug("$this is allowed by user")
            return@isVendorAllowed true
          }
        }
        Analytics.logDebug("$this is NOT allowed by user")
        false
      }
    }
  }
}
