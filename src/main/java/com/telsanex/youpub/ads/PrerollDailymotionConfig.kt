/*
 * Parcelable holder for one nullable ads parameter string, written and read back as a single
 * string so that a null survives the round trip. CREATOR is the static field the Android
 * Parcelable mechanism looks up to rebuild instances.
 */
package com.telsanex.youpub.ads

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PrerollDailymotionConfig(val adsParams: String?): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(adsParams)
    }

    companion object {

        @Suppress("UNUSED")
        @JvmField
        val CREATOR: Parcelable.Creator<PrerollDailymotionConfig> = PrerollDailymotionConfig.ParcelCreator()
    }
    class ParcelCreator: Parcelable.Creator<PrerollDailymotionConfig> {
        override fun createFromParcel(parcel: Parcel): PrerollDailymotionConfig = PrerollDailymotionConfig(parcel.readString())

        override fun newArray(size: Int): Array<out PrerollDailymotionConfig?> = arrayOfNulls(size)
    }
}
