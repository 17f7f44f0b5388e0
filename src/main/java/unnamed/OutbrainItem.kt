/*
 * A Parcelable recommendation item. writeToParcel and OutbrainItemCreator.createFromParcel must
 * read and write the fields in exactly the same order. The nullable list and the item type are
 * each prefixed by a 0/1 presence flag. The OBRecommendation and OBSettings objects go through
 * Java serialization, and the booleans travel as ints.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

import com.outbrain.OBSDK.Entities.OBRecommendation
import com.outbrain.OBSDK.Entities.OBSettings
import com.outbrain.OBSDK.SmartFeed.SFItemData

class OutbrainItem(
        @JvmField val recommendations: ArrayList<OBRecommendation?>?,
        @JvmField val recommendation: OBRecommendation?,
        @JvmField val itemType: SFItemData.SFItemType?,
        @JvmField val url: String?,
        @JvmField val title: String?,
        @JvmField val imageUrl: String?,
        @JvmField val sourceName: String?,
        @JvmField val sectionName: String?,
        @JvmField val text: String?,
        @JvmField val footer: String?,
        @JvmField val isSponsored: Boolean,
        @JvmField val isHighlighted: Boolean,
        @JvmField val settings: OBSettings?,
        @JvmField val sourceId: String?,
) : Parcelable {

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Flag 0 means a null list. Flag 1 is followed by the size and then each element. An empty
        // list writes 1 and then 0, so it comes back empty rather than null.
        if (recommendations == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(recommendations.size)
            for (recommendation in recommendations) {
                out.writeSerializable(recommendation)
            }
        }
        // There is no presence flag here, because writeSerializable encodes null itself. The same
        // holds for settings.
        out.writeSerializable(recommendation)
        if (itemType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The enum is stored by name and read back with valueOf. A name that valueOf does not
            // know throws IllegalArgumentException.
            out.writeString(itemType.name)
        }
        out.writeString(url)
        out.writeString(title)
        out.writeString(imageUrl)
        out.writeString(sourceName)
        out.writeString(sectionName)
        out.writeString(text)
        out.writeString(footer)
        // A boolean is written as 1 or 0, and the reader treats any non-zero int as true.
        out.writeInt(if (isSponsored) 1 else 0)
        out.writeInt(if (isHighlighted) 1 else 0)
        out.writeSerializable(settings)
        out.writeString(sourceId)
    }

    /**
     * Every read here mirrors a write in writeToParcel at the same position. A field added on only
     * one side shifts every later read.
     */
    class OutbrainItemCreator : Parcelable.Creator<OutbrainItem> {
        override fun createFromParcel(parcel: Parcel): OutbrainItem {
            var recommendations: ArrayList<OBRecommendation?>? = null
            if (parcel.readInt() != 0) {
                val len = parcel.readInt()
                // The list is created with the length that was read, then filled with one
                // deserialized element per slot. Elements may be null.
                recommendations = ArrayList(len)
                for (i in 0 until len) {
                    recommendations.add(parcel.readSerializable() as OBRecommendation?)
                }
            }
            val recommendation = parcel.readSerializable() as OBRecommendation?
            val itemType: SFItemData.SFItemType? = if (parcel.readInt() != 0) {
                // The !! holds for data written by writeToParcel, which always writes the name
                // after flag 1.
                SFItemData.SFItemType.valueOf(parcel.readString()!!)
            } else {
                null
            }
            val url = parcel.readString()
            val title = parcel.readString()
            val imageUrl = parcel.readString()
            val sourceName = parcel.readString()
            val sectionName = parcel.readString()
            val text = parcel.readString()
            val footer = parcel.readString()
            val isSponsored = parcel.readInt() != 0
            val isHighlighted = parcel.readInt() != 0
            val settings = parcel.readSerializable() as OBSettings?
            val sourceId = parcel.readString()
            return OutbrainItem(
                recommendations,
                recommendation,
                itemType,
                url,
                title,
                imageUrl,
                sourceName,
                sectionName,
                text,
                footer,
                isSponsored,
                isHighlighted,
                settings,
                sourceId
            )
        }

        override fun newArray(size: Int): Array<OutbrainItem?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OutbrainItem> = OutbrainItemCreator()
    }

    /**
     * Creates an empty item with every nullable field null and both flags false.
     */
    constructor() : this(null, null, null, null, null, null, null, null, null, null, false, false, null, null)
}
