// Stands in for the CMP SDK com.lorrefen.cmplibrary, which no registry serves: the part of it that
// writes the TCF v2 consent string which ad SDKs and players read from IABTCF_TCString.
package com.lorrefen.cmplibrary

import android.util.Base64

/**
 * Encodes the core segment of a TCF v2 TC string (fields in their specified bit widths, vendor
 * sections as bit fields, no publisher restrictions) as unpadded URL-safe base64.
 */
internal class TcStringEncoder(
    private val cmpId: Int,
    private val cmpVersion: Int,
    private val languageCode: String,
    private val publisherCountryCode: String,
    private val vendorListVersion: Int,
    private val policyVersion: Int
) {

    private val bits = StringBuilder()

    fun encode(purposeIds: Set<Int>, vendorIds: Set<Int>, createdMillis: Long): String {
        bits.setLength(0)
        val deciseconds = createdMillis / 100
        write(2, 6) // version
        write(deciseconds, 36) // created
        write(deciseconds, 36) // last updated
        write(cmpId.toLong(), 12)
        write(cmpVersion.toLong(), 12)
        write(1, 6) // consent screen
        writeLetters(languageCode)
        write(vendorListVersion.toLong(), 12)
        write(policyVersion.toLong(), 6)
        write(1, 1) // service specific: the consent applies to this app only
        write(0, 1) // standard texts
        write(0, 12) // special feature opt-ins
        writeBitField(purposeIds, PURPOSE_BITS)
        writeBitField(emptySet(), PURPOSE_BITS) // legitimate interest transparency
        write(0, 1) // purpose one treatment
        writeLetters(publisherCountryCode)
        writeVendorSection(vendorIds)
        writeVendorSection(emptySet()) // legitimate interest vendors
        write(0, 12) // publisher restrictions
        while (bits.length % 8 != 0) bits.append('0')
        val bytes = ByteArray(bits.length / 8) { index ->
            bits.substring(index * 8, index * 8 + 8).toInt(2).toByte()
        }
        return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }

    private fun writeVendorSection(vendorIds: Set<Int>) {
        val maxVendorId = vendorIds.maxOrNull() ?: 0
        write(maxVendorId.toLong(), 16)
        write(0, 1) // bit field, not ranges
        writeBitField(vendorIds, maxVendorId)
    }

    /** Bit n-1 set for each id n in [ids], over [length] bits. */
    private fun writeBitField(ids: Set<Int>, length: Int) {
        for (id in 1..length) bits.append(if (id in ids) '1' else '0')
    }

    /** Two letters, each as its offset from 'A' in 6 bits. */
    private fun writeLetters(code: String) {
        code.uppercase().take(2).forEach { write((it - 'A').toLong(), 6) }
    }

    private fun write(value: Long, width: Int) {
        bits.append(java.lang.Long.toBinaryString(value).padStart(width, '0').takeLast(width))
    }

    companion object {
        private const val PURPOSE_BITS = 24
    }
}
