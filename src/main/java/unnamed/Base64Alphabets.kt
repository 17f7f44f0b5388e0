/*
 * Exposes the standard 64-character Base64 alphabet as a byte array, read straight from an okio
 * ByteString's internal data under the file-level suppressions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR")

package unnamed

import okio.ByteString

object Base64Alphabets {
    @JvmField
    val standardAlphabet: ByteArray = ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data

    init {
        // URL- and filename-safe alphabet
        ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_")
    }
}
