/*
 * Holds the two optional LegalInfo entries, cgu and cdd, and moves them through Android Parcels.
 * Each entry is written as an int flag, 0 for null and 1 for present, followed by the entry's own
 * parcel data when present. createFromParcel reads in the same order, cgu first and then cdd, so
 * the two sides must change together.
 */
package com.torvito.android.api.pojo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LegalUserInfo(
    val cgu: LegalInfo?,
    val cdd: LegalInfo?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LegalUserInfo> {
            override fun createFromParcel(source: Parcel): LegalUserInfo {
                return LegalUserInfo(
                    if (source.readInt() == 0) null else LegalInfo.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else LegalInfo.CREATOR.createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<LegalUserInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    fun hasLegalInfo(): Boolean {
        // True when at least one of the two entries is present.
        return cdd != null || cgu != null
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (cgu == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            cgu.writeToParcel(dest, flags)
        }
        if (cdd == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            cdd.writeToParcel(dest, flags)
        }
    }
}
