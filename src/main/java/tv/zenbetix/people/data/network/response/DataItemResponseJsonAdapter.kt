/*
 * Converts DataItemResponse<T> to and from a JSON object with an "item" key, delegating the value
 * to a Moshi adapter for the concrete T passed in at construction. Unknown keys are skipped.
 */
package tv.zenbetix.people.data.network.response

import java.lang.reflect.Type
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DataItemResponseJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<DataItemResponse<T>>() {
    private val options: JsonReader.Options = JsonReader.Options.of("item")
    private val nullableTNullableAnyAdapter: JsonAdapter<T?>


    init {
        if (types.size != 1) {
            throw IllegalArgumentException(
                "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
            )
        } else {
            // Builds the adapter for T itself, typed nullable so that a JSON null item can be
            // read.
            this.nullableTNullableAnyAdapter = moshi.adapter<T?>(types[0], emptySet(), "item")

        }
    }

    override fun fromJson(reader: JsonReader): DataItemResponse<T> {
        var item: T? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    item = this.nullableTNullableAnyAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()


        // No presence or null check is made here: a missing or null item reaches the constructor
        // as null through the unchecked cast to T.
        return DataItemResponse(item as T)
    }

    override fun toJson(writer: JsonWriter, value: DataItemResponse<T>?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // The item key is always written, null included, and its value goes through the T adapter.
        writer.beginObject()
        writer.name("item")
        this.nullableTNullableAnyAdapter.toJson(writer, value.item)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DataItemResponse)"
    }
}
