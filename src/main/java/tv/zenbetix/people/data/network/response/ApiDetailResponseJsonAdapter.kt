/*
 * Converts ApiDetailResponse<T> to and from a JSON object whose single "data" key is required and
 * non-null. The constructor receives the concrete type for T and gets a DataItemResponse<T>
 * adapter from Moshi, which both directions delegate to.
 */
package tv.zenbetix.people.data.network.response

import java.lang.reflect.Type
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import unnamed.JsonUtil
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ApiDetailResponseJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<ApiDetailResponse<T>>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    private val dataItemResponseOfTNullableAnyAdapter: JsonAdapter<DataItemResponse<T>>
    /**
     * Exactly one type argument must be given, since only T is generic; any other count fails
     * construction before types[0] is read.
     */
    init {
        if (types.size != 1) {
            throw IllegalArgumentException(
                "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
            )
        } else {
            this.dataItemResponseOfTNullableAnyAdapter =
                moshi.adapter(
                    Types.newParameterizedType(DataItemResponse::class.java,
                        types[0]), emptySet(), "data")
        }
    }

    override fun fromJson(reader: JsonReader): ApiDetailResponse<T> {
        var data: DataItemResponse<T>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for data throws through JsonUtil.unexpectedNull instead of being
                    // stored.
                    data = this.dataItemResponseOfTNullableAnyAdapter.fromJson(reader) ?: throw JsonUtil
                        .unexpectedNull("data_", "data", reader)
                }
            }
        }
        reader.endObject()
        // If the data key never appeared, the error from JsonUtil.missingProperty is thrown, so a
        // returned response always has data.
        return ApiDetailResponse(data ?: throw JsonUtil.missingProperty("data_", "data", reader))
    }

    override fun toJson(writer: JsonWriter, value: ApiDetailResponse<T>?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Writes the single data key and delegates its value to the DataItemResponse<T>
            // adapter.
            writer.beginObject()
            writer.name("data")
            this.dataItemResponseOfTNullableAnyAdapter.toJson(writer, value.data)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ApiDetailResponse)"
    }
}
