package tv.zenbetix.people.data.network.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.JsonUtil

/**
 * Reads and writes Relationship, the adapter that Moshi looks up by name for its
 * `@JsonClass(generateAdapter = true)`: one entry of a person's "relations". The JSON key
 * "person" fills people and is required.
 */
class RelationshipJsonAdapter(moshi: Moshi) : JsonAdapter<Relationship>() {

    private val options: JsonReader.Options = JsonReader.Options.of("person")

    private val peopleAdapter: JsonAdapter<People> =
        moshi.adapter(People::class.java, emptySet(), "people")

    override fun toString(): String = "GeneratedJsonAdapter(Relationship)"

    override fun fromJson(reader: JsonReader): Relationship {
        var people: People? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> people = peopleAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("people", "person", reader)
            }
        }
        reader.endObject()
        return Relationship(people ?: throw JsonUtil.missingProperty("people", "person", reader))
    }

    override fun toJson(writer: JsonWriter, value: Relationship?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("person")
        peopleAdapter.toJson(writer, value.people)
        writer.endObject()
    }
}
