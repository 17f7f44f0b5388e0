/*
 * Lazily creates one shared HmacSHA256 Mac on the first access of its value.
 */
package unnamed

import javax.crypto.Mac

internal object HmacHolder {
    val hmacLazy = lazy { Mac.getInstance("HmacSHA256") }
}
