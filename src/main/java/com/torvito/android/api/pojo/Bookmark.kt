/*
 * Holds one bookmark record with value equality over all eight properties; bookmarkType and
 * contentId are non-null, and the rest may be null.
 */
package com.torvito.android.api.pojo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter=true)
class Bookmark(
    val title: String?,
    val bookmarkType: String,
    val contentId: String,
    val contentPath: String?,
    val canonical: String?,
    val category: String?,
    val description: String?,
    val image: String?
)
{
    override fun equals(other: Any?): Boolean
    {
        // Compares every property; for an argument that is not a Bookmark it falls back to
        // identity equality from Any, which gives false.
        return if (other is Bookmark)
        {
            this.title == other.title &&
            this.bookmarkType == other.bookmarkType &&
            this.contentId == other.contentId &&
            this.contentPath == other.contentPath &&
            this.canonical == other.canonical &&
            this.category == other.category &&
            this.description == other.description &&
            this.image == other.image

        } else super.equals(other)
    }

    override fun hashCode(): Int
    {
        // title is nullable, and Kotlin's hashCode on a null receiver gives 0, matching the ?: 0
        // handling of the other nullable fields.
        var result = title.hashCode()
        // Multiplying by 31 before each addition means equal values in different fields give
        // different hashes; overflow simply wraps.
        result = 31 * result + bookmarkType.hashCode()
        result = 31 * result + contentId.hashCode()
        result = 31 * result + (contentPath?.hashCode() ?: 0)
        result = 31 * result + (canonical?.hashCode() ?: 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        return result
    }

}
