/*
 * Converts between a JSON object holding one "bookmarks" array and UserBookmarks. The array itself
 * goes to the List<Bookmark> adapter that Moshi supplies. Reading skips unknown keys and builds
 * the result only after the object closes, and writing emits the single key.
 */
package com.torvito.android.api.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import unnamed.JsonUtil.missingProperty
import unnamed.JsonUtil.unexpectedNull
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * JSON adapter for UserBookmarks
 */
class UserBookmarksJsonAdapter(moshi: Moshi) : JsonAdapter<UserBookmarks>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bookmarks")

    /**
     * MutableList::class.java is java.util.List, so this one adapter handles the array in both
     * directions.
     */
    private val listOfBookmarkAdapter: JsonAdapter<List<Bookmark>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, Bookmark::class.java), emptySet(), "bookmarks")

    override fun fromJson(reader: JsonReader): UserBookmarks {
        var bookmarks: List<Bookmark>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null array fails at once, and a repeated key keeps its last value.
                0 -> bookmarks = listOfBookmarkAdapter.fromJson(reader) ?: throw unexpectedNull("bookmarks", "bookmarks", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key is detected only here, after endObject, so the whole object is consumed
        // before the missing-property exception is thrown.
        return UserBookmarks(
                bookmarks = bookmarks ?: throw missingProperty("bookmarks", "bookmarks", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UserBookmarks?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bookmarks")
        listOfBookmarkAdapter.toJson(writer, value.bookmarks)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("UserBookmarks").append(')') }
    }
}
