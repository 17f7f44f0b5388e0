/*
 * Converts ApiResponse<T> to and from a JSON object with one optional "data" key holding a
 * DataResponse<T>, and a null data value is accepted. fromJson uses a one-bit mask to track
 * whether the key appeared. If it did, fromJson calls the plain constructor. If not, it uses a
 * reflectively found, cached defaults constructor so the declared default applies.
 */
package tv.zenbetix.people.data.network.response

import java.lang.reflect.Constructor
import java.lang.reflect.Type
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import unnamed.JsonUtil
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ApiResponseJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<ApiResponse<T>>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    private val nullableDataResponseOfTNullableAnyAdapter: JsonAdapter<DataResponse<T>?>
    @Volatile
    private var constructorRef: Constructor<ApiResponse<T>>? = null
    /**
     * Rejects any count other than one type argument, then builds the DataResponse<T> adapter for
     * the given T.
     */
    init {
        if (types.size != 1) {
            throw IllegalArgumentException(
                "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
            )
        } else {
            this.nullableDataResponseOfTNullableAnyAdapter = moshi.adapter(Types.newParameterizedType(
                DataResponse::class.java, types[0]), emptySet(), "data")
        }
    }

    override fun fromJson(reader: JsonReader): ApiResponse<T>? {
        var data: DataResponse<T>? = null
        // Bit 0 stands for data; it is cleared only when the key is read, even if the value read
        // is null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data = this.nullableDataResponseOfTNullableAnyAdapter.fromJson(reader)
                    mask = mask and -0x2
                }
            }
        }
        reader.endObject()
        // A mask of -2 means bit 0 was cleared, so data came from JSON. Example: {} leaves the
        // mask at -1 and takes the reflective branch, where the set bit makes data fall back to
        // its default of null.
        if (mask == -2) {
            return ApiResponse(data)
        } else {
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // The parameters are data, the int mask and the marker type; the result is cached
                // in a volatile field so later parses skip the lookup.
                localConstructor = ApiResponse::class.java.getDeclaredConstructor(DataResponse::class.java,
                    Integer.TYPE, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<ApiResponse<T>>
                this.constructorRef = localConstructor
                return localConstructor!!.newInstance(data, mask, null as Any?)
            } else {
                return localConstructor.newInstance(data, mask, null)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: ApiResponse<T>?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        else {
            writer.beginObject()
            writer.name("data")
            this.nullableDataResponseOfTNullableAnyAdapter.toJson(writer, value.data)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ApiResponse)"
    }
}
