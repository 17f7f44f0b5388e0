/*
 * Maps Category to and from a JSON object with a "title" string and a nested "resource" object.
 * The nested value goes to whatever adapter the given Moshi supplies for Resource, so Resource's
 * own rules apply inside it. Parsing collects both fields while looping over the keys and builds
 * Category once the object is closed. Either value being null or absent throws, and keys outside
 * options are skipped.
 */
package tv.zenbetix.people.data.network.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import unnamed.JsonUtil
import com.squareup.moshi.Moshi

class CategoryJsonAdapter(moshi: Moshi) : JsonAdapter<Category>() {

    private val options: JsonReader.Options = JsonReader.Options.of("title", "resource")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    private val resourceAdapter: JsonAdapter<Resource> = moshi.adapter(Resource::class.java, emptySet(), "resource")

    override fun fromJson(reader: JsonReader): Category {
        var title: String? = null
        var resource: Resource? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("title", "title", reader)
                }
                1 -> {
                    // A JSON null here throws at once, while a missing key is only caught after
                    // the loop, in the constructor call.
                    resource = resourceAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("resource", "resource",
                        reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The order of keys in the input does not matter; for example
        // {"resource":{...},"title":"News"} has set both variables by this point.
        return Category(
            title = title ?: throw JsonUtil.missingProperty("title", "title", reader),
            resource = resource ?: throw JsonUtil.missingProperty("resource", "resource", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Category?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)

        writer.name("resource")
        resourceAdapter.toJson(writer, value_.resource)

        writer.endObject()
    }

    override fun toString(): String {
        return buildString(30) { append("GeneratedJsonAdapter(Category)") }
    }
}
