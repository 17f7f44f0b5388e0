/*
 * Carries a preroll configuration that converts to a Bundle under fixed keys and travels through a
 * Parcel. toBundle always writes zoneId and autoPlay. It adds the remaining-time text and the
 * debug flag only when they are set, so an absent key stands for null.
 */
package com.telsanex.youpub.ads

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class PrerollFreewheelConfig(
    val zoneId: Int = 0,
    val autoPlay: Boolean = true,
    val remainingTimeSentence: String? = null,
    val debugAds: Boolean? = null
): Parcelable {
    override fun describeContents(): Int = 0

    fun toBundle(): Bundle =
        Bundle().apply {
            putInt("environment/zoneId", zoneId)
            putBoolean("autoPlay", autoPlay)
            if(remainingTimeSentence != null) {
                putString("remainingAdTime", remainingTimeSentence)
            }
            if(debugAds != null) {
                putBoolean("debug", debugAds)
            }
        }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(zoneId)
        // The Boolean is stored as an int, 1 for true and 0 for false.
        out.writeInt(if (autoPlay) 1 else 0)
        out.writeString(remainingTimeSentence)

        // A nullable Boolean is encoded as a presence int followed by a value int, and
        // createFromParcel must read the fields in the same order. Example: debugAds false writes
        // 1 then 0; null writes only 0.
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
        val CREATOR: Parcelable.Creator<PrerollFreewheelConfig> = PrerollFreewheelConfig.ParcelCreator()
    }
    class ParcelCreator: Parcelable.Creator<PrerollFreewheelConfig> {
        override fun createFromParcel(parcel: Parcel): PrerollFreewheelConfig =
            PrerollFreewheelConfig(
                parcel.readInt(), parcel.readInt() != 0, parcel.readString(), if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt() != 0
                }
            )

        override fun newArray(size: Int): Array<out PrerollFreewheelConfig?> = arrayOfNulls(size)
    }
}
