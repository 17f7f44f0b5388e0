/*
 * Reads and writes an Action as a JSON object whose only recognised field, bookmark, is handled by
 * the Bookmark adapter obtained from Moshi.
 */
package tv.zenbetix.people.data.network.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.JsonUtil

class ActionJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Action>() {

    private val options = JsonReader.Options.of(
        "bookmark"
    )

    private val bookmarkAdapter: JsonAdapter<Bookmark> = moshi.adapter<Bookmark>(Bookmark::class.java, emptySet(),
        "bookmark")

    override fun fromJson(reader: JsonReader): Action {
        reader.beginObject()

        var bookmarkValue: Bookmark? = null
        while (reader.hasNext()) {
            // selectName returns 0 for bookmark and -1 for any other name; if bookmark appears
            // twice, the later value wins.
            when (reader.selectName(options)) {
                0 -> bookmarkValue = bookmarkAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull(
                        "bookmark", "bookmark", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A bookmark that is explicitly null fails inside the loop, while a missing one fails
        // here.
        return Action(
            bookmarkValue ?: throw JsonUtil.missingProperty("bookmark", "bookmark", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Action?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("bookmark")
        bookmarkAdapter.toJson(writer, value.bookmark)

        writer.endObject()
    }

    /**
     * The builder capacity of 28 equals the length of the appended text.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(Action)")
    }
}
