/*
 * Wraps a single Resource by reading and writing a JSON object whose only recognised key is
 * "resource", and hands its value to the Resource adapter from the given Moshi. Other keys are
 * skipped, and a null or absent resource throws, so every InnerResource produced holds a Resource.
 */
package tv.zenbetix.people.data.network.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import unnamed.JsonUtil
import com.squareup.moshi.Moshi

class InnerResourceJsonAdapter(moshi: Moshi) : JsonAdapter<InnerResource>() {

    private val options: JsonReader.Options = JsonReader.Options.of("resource")
    private val resourceAdapter: JsonAdapter<Resource> = moshi.adapter(Resource::class.java, emptySet(), "resource")

    override fun fromJson(reader: JsonReader): InnerResource {

        var resource: Resource? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If the resource key appears twice, the later value replaces the earlier one,
                    // since each match just reassigns the variable.
                    resource = resourceAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("resource", "resource", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return InnerResource(
            resource = resource ?: throw JsonUtil.missingProperty("resource", "resource", reader)
        )
    }

    /**
     * Passing null throws; wrap the adapter with nullSafe() to allow null values.
     */
    override fun toJson(writer: JsonWriter, value_: InnerResource?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resource")
        resourceAdapter.toJson(writer, value_.resource)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(35) { append("GeneratedJsonAdapter(InnerResource)") }
    }
}
