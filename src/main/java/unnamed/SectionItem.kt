/*
 * Describes one content section and sends it between Android components as a Parcel. It can be
 * built from a stored db_menu row, or taken from the PHOTOS and VIDEO constants. writeToParcel and
 * CREATOR must handle the fields in the same order. The nullable `enabled` uses a presence int
 * followed by an optional value int.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

data class SectionItem(
    val id: Long,
    val title: String?,
    val filterQuery: String?,
    val categories: List<String>?,
    val tag: String?,
    val position: Int,
    val visibility: Int,
    val pageSize: Int,
    val enabled: Boolean?,
    val slug: String?
) : Parcelable {

    /** The section of a stored db_menu row: its colour is the section's [position], its analytics id the [tag], its deeplink the [slug]. */
    constructor(menu: db_menu) : this(menu.id, menu.title, menu.filter, menu.infeedAdAlias, menu.analyticsId, menu.color, menu.hidden.toInt(), 0, true, menu.deeplink)

    /**
     * No file descriptors or other special objects are written, hence 0.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SectionItem> = object : Parcelable.Creator<SectionItem> {
            // The args follow the order of writeToParcel. For `enabled`, a first int of 0 means
            // null; otherwise a second int holds the value. For example, 1 then 0 reads back as
            // false.
            override fun createFromParcel(parcel: Parcel) = SectionItem(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<SectionItem>(size)
        }
        /**
         * Both constants use position -1 and pageSize 0, unlike sections built from rows.
         */
        @JvmField
        val PHOTOS = SectionItem(2, "Photos", "filters[]=has_slideshow&sort_by=publication_date&sort_order=desc", null, "section-slideshow", -1, 0, 0, true, "photos")
        @JvmField
        val VIDEO = SectionItem(3, "Vidéos", "filters[]=has_video&sort_by=publication_date&sort_order=desc", null, "section-video", -1, 0, 0, true, "videos")
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeLong(id)
            writeString(title)
            writeString(filterQuery)
            writeStringList(categories)
            writeString(tag)
            writeInt(position)
            writeInt(visibility)
            writeInt(pageSize)
            // For a non-null value, the inner writeInt(1) writes the presence marker first and the
            // let then yields the value for the outer write. True gives 1,1 and false gives 1,0.
            // Null skips the let, so a single 0 is written.
            writeInt(enabled?.let {
                writeInt(1)
                if (it) 1 else 0
            } ?: 0)
            writeString(slug)
        }
    }
}
