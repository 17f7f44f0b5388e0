@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR")

package unnamed

import okio.ByteString as ImmutableBytes

/**
 * Holds the 64 standard Base64 symbols, indexed by six-bit value.
 */
object Base64Alphabets {
    @JvmField
    val standardAlphabet: ByteArray = ImmutableBytes.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data

    init {
        // URL- and filename-safe alphabet
        ImmutableBytes.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_")
    }
}
