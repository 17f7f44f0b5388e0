package tv.zenbetix.people.data.network.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.time.OffsetDateTime
import unnamed.JsonUtil

/**
 * Reads and writes Resource, the adapter that Moshi looks up by name for its
 * `@JsonClass(generateAdapter = true)`; every article, category, author and person carries one.
 * The JSON keys "published" and "modified" fill publishDate and modificationDate, and their
 * OffsetDateTime values need DateTimeConverter on the Moshi instance. id is required; the other
 * properties default to null, so an absent key and a JSON null both give null.
 */
class ResourceJsonAdapter(moshi: Moshi) : JsonAdapter<Resource>() {

    /** A name's index is what selectName returns, and the branch of fromJson that reads it. */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "published", "modified", "url", "href", "path", "actions"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "url")

    private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
        moshi.adapter(OffsetDateTime::class.java, emptySet(), "publishDate")

    private val nullableActionAdapter: JsonAdapter<Action?> =
        moshi.adapter(Action::class.java, emptySet(), "actions")

    override fun toString(): String = "GeneratedJsonAdapter(Resource)"

    override fun fromJson(reader: JsonReader): Resource {
        var id: String? = null
        var publishDate: OffsetDateTime? = null
        var modificationDate: OffsetDateTime? = null
        var url: String? = null
        var href: String? = null
        var path: String? = null
        var actions: Action? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "id", reader)
                1 -> publishDate = nullableOffsetDateTimeAdapter.fromJson(reader)
                2 -> modificationDate = nullableOffsetDateTimeAdapter.fromJson(reader)
                3 -> url = nullableStringAdapter.fromJson(reader)
                4 -> href = nullableStringAdapter.fromJson(reader)
                5 -> path = nullableStringAdapter.fromJson(reader)
                6 -> actions = nullableActionAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // The defaults are all null, so an absent key passes the same value as the default.
        return Resource(
            id = id ?: throw JsonUtil.missingProperty("id", "id", reader),
            publishDate = publishDate,
            modificationDate = modificationDate,
            url = url,
            href = href,
            path = path,
            actions = actions
        )
    }

    override fun toJson(writer: JsonWriter, value: Resource?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("published")
        nullableOffsetDateTimeAdapter.toJson(writer, value.publishDate)
        writer.name("modified")
        nullableOffsetDateTimeAdapter.toJson(writer, value.modificationDate)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("href")
        nullableStringAdapter.toJson(writer, value.href)
        writer.name("path")
        nullableStringAdapter.toJson(writer, value.path)
        writer.name("actions")
        nullableActionAdapter.toJson(writer, value.actions)
        writer.endObject()
    }
}
