/*
 * Groups the optional IMA, Freewheel and Dailymotion preroll configurations and parcels them
 * together by delegating to each one's own writeToParcel and CREATOR. Each slot is prefixed by a
 * presence int, so a missing configuration costs one int and comes back as null.
 */
package com.telsanex.youpub.ads

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
open class PrerollPlacement(
        val ima: PrerollImaConfig? = null,
        val freewheel: PrerollFreewheelConfig? = null,
        val dailymotion: PrerollDailymotionConfig? = null
): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order is IMA, Freewheel, Dailymotion, and createFromParcel reads in exactly that
        // order; reordering either side would make later reads consume another config's data.
        // Example: with only freewheel set, this writes 0, then 1 plus its fields, then 0.
        if (ima == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            ima.writeToParcel(out, flags)
        }

        if (freewheel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            freewheel.writeToParcel(out, flags)
        }

        if (dailymotion == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            dailymotion.writeToParcel(out, flags)
        }
    }

    companion object {

        @Suppress("UNUSED")
        @JvmField
        val CREATOR: Parcelable.Creator<PrerollPlacement> = PrerollPlacement.ParcelCreator()
    }

    class ParcelCreator: Parcelable.Creator<PrerollPlacement> {
        override fun createFromParcel(parcel: Parcel): PrerollPlacement =
            PrerollPlacement(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    PrerollImaConfig.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    PrerollFreewheelConfig.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    PrerollDailymotionConfig.CREATOR.createFromParcel(parcel)
                }
            )

        override fun newArray(size: Int): Array<out PrerollPlacement?> = arrayOfNulls(size)
    }
}
