package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * The video that a player fragment plays, handed to it in its arguments: the provider's video
 * [id], the player [type] (2: Dailymotion, any other: Brightcove) and [uid], the id that the
 * player helper keeps the player fragment under.
 */
data class VideoItem(
    val id: String?,
    val type: Int,
    val uid: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeInt(type)
        out.writeString(uid)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoItem> = object : Parcelable.Creator<VideoItem> {
            // Read in the order writeToParcel writes.
            override fun createFromParcel(parcel: Parcel) =
                VideoItem(parcel.readString(), parcel.readInt(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<VideoItem>(size)
        }
    }
}
