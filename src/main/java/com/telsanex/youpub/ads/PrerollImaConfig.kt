/*
 * Holds an ad URL, an optional timeout and an optional debug flag, and converts to a Bundle or a
 * Parcel. The URL key is always written to the Bundle, possibly with null. The timeout and debug
 * keys appear only when those values are set.
 */
package com.telsanex.youpub.ads

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PrerollImaConfig(
    val url: String? = null,
    val timeoutInMs: Float? = null,
    val debugAds: Boolean? = null
): Parcelable {
    override fun describeContents(): Int = 0

    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString("ima_url", url)

        timeoutInMs?.let { t -> bundle.putFloat("timeout_ms", t) }
        debugAds?.let { debug -> bundle.putBoolean("debug", debug) }

        return bundle
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)

        // Each nullable field is preceded by a presence int: 0 for null, or 1 followed by the
        // value. createFromParcel checks these flags in the same order. Example: timeoutInMs 5000f
        // writes 1 then 5000.0.
        if (timeoutInMs == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(timeoutInMs)
        }

        if (debugAds == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (debugAds) 1 else 0)
        }
    }

    companion object {

        @Suppress("UNUSED")
        @JvmField
        val CREATOR: Parcelable.Creator<PrerollImaConfig> = PrerollImaConfig.ParcelCreator()
    }
    class ParcelCreator: Parcelable.Creator<PrerollImaConfig> {
        override fun createFromParcel(parcel: Parcel): PrerollImaConfig =
            PrerollImaConfig(
                parcel.readString(), if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readFloat()
                }, if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt() != 0
                }
            )
        override fun newArray(size: Int): Array<out PrerollImaConfig?> = arrayOfNulls(size)
    }
}
