/*
 * Reads and writes Bookmark as a JSON object whose "contentId" is a string and whose "types" is an
 * array of BookmarkAction objects. The list adapter is built from a parameterized
 * List<BookmarkAction> type, so Moshi passes each element to whatever adapter it has for
 * BookmarkAction. fromJson collects both values and builds Bookmark only after endObject, and it
 * throws on null or absent keys. toJson writes the same two keys.
 */
package tv.zenbetix.people.data.network.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import unnamed.JsonUtil
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Generated [JsonAdapter] for [Bookmark].
 *
 * @see Bookmark
 */
class BookmarkJsonAdapter(moshi: Moshi) : JsonAdapter<Bookmark>() {

    private val options: JsonReader.Options = JsonReader.Options.of("contentId", "types")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "contentId")
    /**
     * Moshi resolves this to its collection adapter, so an empty JSON array gives an empty list,
     * which passes the null check below.
     */
    private val listOfBookmarkActionAdapter: JsonAdapter<List<BookmarkAction>> = moshi
        .adapter(Types.newParameterizedType(List::class.java, BookmarkAction::class.java), emptySet(), "types")

    override fun fromJson(reader: JsonReader): Bookmark {

        var contentId: String? = null
        var types: List<BookmarkAction>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> contentId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("contentId", "contentId",
                    reader)
                // The error names the Kotlin property types_ next to the JSON key types, so a
                // failure message points at both.
                1 -> types = listOfBookmarkActionAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("types_",
                    "types", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Bookmark(
            contentId = contentId ?: throw JsonUtil.missingProperty("contentId", "contentId", reader),
            types_ = types ?: throw JsonUtil.missingProperty("types_", "types", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Bookmark?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("contentId")
        stringAdapter.toJson(writer, value_.contentId)

        writer.name("types")
        listOfBookmarkActionAdapter.toJson(writer, value_.types_)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(30) { append("GeneratedJsonAdapter(Bookmark)") }
    }
}
