/*
 * Converts Bookmark to and from a JSON object whose keys are either snake_case (bookmark_type,
 * content_id, content_path) or the same as the property names. fromJson reads keys in any order
 * into local variables and skips unknown ones. It then builds the Bookmark, failing if either
 * required field is absent or null. toJson writes the eight keys in a fixed order under the same
 * names fromJson accepts, so its output reads back.
 */
package com.torvito.android.api.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import unnamed.JsonUtil
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class BookmarkJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Bookmark>() {
    /**
     * The order of keys here sets the index selectName returns, so it must match the numbered
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "bookmark_type", "content_id",
            "content_path", "canonical", "category", "description", "image")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "title")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "type")

    override fun toString(): String = "GeneratedJsonAdapter(Bookmark)"

    public override fun fromJson(reader: JsonReader): Bookmark? {
        var title: String? = null
        var type: String? = null
        var contentId: String? = null
        var contentPath: String? = null
        var canonical: String? = null
        var category: String? = null
        var description: String? = null
        var image: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any other key; a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                // A JSON null for a required field fails here at once, instead of being treated
                // later as a missing key.
                1 -> type = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("type",
                    "bookmark_type", reader)
                2 -> contentId = stringAdapter.fromJson(reader) ?: throw
                        JsonUtil.unexpectedNull("contentId", "content_id", reader)
                3 -> contentPath = nullableStringAdapter.fromJson(reader)
                4 -> canonical = nullableStringAdapter.fromJson(reader)
                5 -> category = nullableStringAdapter.fromJson(reader)
                6 -> description = nullableStringAdapter.fromJson(reader)
                7 -> image = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key never seen is reported only after the whole object has been consumed;
        // optional keys that never appear stay null.
        if (type == null) throw JsonUtil.missingProperty("type", "bookmark_type", reader)
        if (contentId == null) throw JsonUtil.missingProperty("contentId", "content_id", reader)
        return Bookmark(
            title = title,
            bookmarkType = type,
            contentId = contentId,
            contentPath = contentPath,
            canonical = canonical,
            category = category,
            description = description,
            image = image
        )
    }

    public override fun toJson(writer: JsonWriter, value_: Bookmark?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight names are written whatever the values are, so each key fromJson reads has a
        // counterpart here.
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("bookmark_type")
        stringAdapter.toJson(writer, value_.bookmarkType)
        writer.name("content_id")
        stringAdapter.toJson(writer, value_.contentId)
        writer.name("content_path")
        nullableStringAdapter.toJson(writer, value_.contentPath)
        writer.name("canonical")
        nullableStringAdapter.toJson(writer, value_.canonical)
        writer.name("category")
        nullableStringAdapter.toJson(writer, value_.category)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value_.image)
        writer.endObject()
    }
}
