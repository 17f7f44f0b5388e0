/*
 * Converts BookmarkAction objects to and from JSON objects with the keys "id" and "name", using
 * Moshi. The constructor asks the given Moshi once for an Int adapter and a String adapter.
 * fromJson walks the object's keys and matches each one to an index in options, and toJson writes
 * both keys back in the same order. Both fields are required: a JSON null or a missing key throws,
 * and unknown keys are skipped.
 */
package tv.zenbetix.people.data.network.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import unnamed.JsonUtil
import com.squareup.moshi.Moshi

class BookmarkActionJsonAdapter(moshi: Moshi) : JsonAdapter<BookmarkAction>() {

    /**
     * The positions here are the cases in fromJson's when: 0 is id and 1 is name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): BookmarkAction {
        var id: Int? = null
        var name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("name", "name",
                    reader)
                -1 -> {
                    // selectName gives -1 for a key not in options; both its name and its whole
                    // value must be consumed so the reader is left at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return BookmarkAction(
            id = id ?: throw JsonUtil.missingProperty("id", "id", reader),
            name = name ?: throw JsonUtil.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BookmarkAction?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)

        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.endObject()
    }

    override fun toString(): String {
        return buildString(36) { append("GeneratedJsonAdapter(BookmarkAction)") }
    }
}
