/*
 * A tag with a timestamp that can be read from JSON and passed through a Parcel. writeToParcel and
 * createFromParcel must keep the same field order, the string first and then the long.
 */
package com.torvito.android.api.pojo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LegalInfo(
    val tag: String,
    val timestamp: Long
) : Parcelable
{
    class LegalInfoCreator : Parcelable.Creator<LegalInfo> {
        override fun createFromParcel(parcel: Parcel):LegalInfo {
            return LegalInfo(
                parcel.readString()!!,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<LegalInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tag)
        out.writeLong(timestamp)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LegalInfo> = LegalInfoCreator()
    }
}
