package unnamed

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Maps one cursor row to a record. Columns are read by position, so the order below must match the
 * query's column order exactly.
 */
class CursorRowMapper: Lambda<Any>(1), Function1<ResultCursor, Any> {
    val factory = PersonRecordFactory

    override fun invoke(cursor: ResultCursor): Any {
        var index = 0
        // Columns read with !! are required. A null there throws NullPointerException.
        val id = cursor.getLong(index++)!!
        val apiId = cursor.getString(index++)!!
        val title = cursor.getString(index++)
        val titleSeo = cursor.getString(index++)
        val category = cursor.getString(index++)
        val publicationDate = cursor.getLong(index++)!!
        val subTitle = cursor.getString(index++)
        // Flags are stored as integers, and only exactly 1 counts as true. 0, 2 or -1 all read as
        // false.
        val hasPictures = CursorHelpers.requireLong(cursor, index++) == 1L
        val hasVideo = CursorHelpers.requireLong(cursor, index++) == 1L
        val hasSlideshow = CursorHelpers.requireLong(cursor, index++) == 1L
        val liveInProgress = CursorHelpers.requireLong(cursor, index++) == 1L
        val path = cursor.getString(index++)
        val imageUrl = cursor.getString(index++)
        val imageUrlTemplate = cursor.getString(index++)
        val url = cursor.getString(index++)!!
        // Counts are narrowed with toInt, which wraps values above Int.MAX_VALUE.
        val pictureCount = cursor.getLong(index++)!!
        val videoCount = CursorHelpers.requireLong(cursor, index++)
        // This is the last column (index 17), so index is not advanced.
        val videoProvider = cursor.getString(index)!!

        return factory.invoke(
            id,
            apiId,
            title,
            titleSeo,
            category,
            publicationDate,
            subTitle,
            hasPictures,
            hasVideo,
            hasSlideshow,
            liveInProgress,
            path,
            imageUrl,
            imageUrlTemplate,
            url,
            pictureCount.toInt(),
            videoCount.toInt(),
            videoProvider
        )
    }
}
