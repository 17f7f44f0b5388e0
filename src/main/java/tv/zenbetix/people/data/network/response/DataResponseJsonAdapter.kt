/*
 * Converts DataResponse<T> to and from JSON with three required integer counters, an optional
 * startIndex and an items value of the concrete type T. fromJson fills local variables while
 * scanning keys and throws if a required counter is null or missing. It uses a mask bit to tell
 * whether startIndex was supplied. When it was, the plain constructor is called; otherwise a
 * cached reflective defaults constructor lets startIndex fall back to its declared default of 0.
 * toJson writes all five keys.
 */
package tv.zenbetix.people.data.network.response

import java.lang.reflect.Constructor
import java.lang.reflect.Type
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import unnamed.JsonUtil
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DataResponseJsonAdapter<T> (moshi: Moshi, types: Array<Type>): JsonAdapter<DataResponse<T>>() {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this check comes
     * before the types[0] read below; an empty array fails here with a clear message instead of an
     * index error.
     */
    init {
        if (types.size != 1) {
            throw IllegalArgumentException(
                "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types
                        .size}"
            )
        }
    }

    private val options = JsonReader.Options.of("currentItemCount", "totalItems",
        "itemsPerPage", "startIndex", "items")
    /**
     * One non-null Int adapter serves all four counters.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "currentItemCount")
    private val nullableTNullableAnyAdapter = moshi.adapter<T?>(types[0], emptySet(), "items")

    @Volatile
    private var constructorRef: Constructor<DataResponse<T>>? = null

    override fun fromJson(reader: JsonReader): DataResponse<T>? {
        var currentItemCount: Int? = null
        var totalItems: Int? = null
        var itemsPerPage: Int? = null
        var startIndex = 0
        var items: T? = null
        // Only bit 3 is ever cleared, matching startIndex as the fourth constructor parameter,
        // which is the only parameter with a default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null counter throws at once; a missing counter is caught later
                    // because its local is still null.
                    currentItemCount = this.intAdapter.fromJson(reader) ?: throw JsonUtil
                        .unexpectedNull("currentItemCount", "currentItemCount", reader)
                }
                1 -> {
                    totalItems = this.intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("totalItems",
                        "totalItems", reader)
                }
                2 -> {
                    itemsPerPage = this.intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("itemsPerPage",
                        "itemsPerPage", reader)
                }
                3 -> {
                    val tmpStartIndex = this.intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("startIndex",
                        "startIndex", reader)
                    startIndex = tmpStartIndex
                    mask = mask and -0x9
                }
                4 -> {
                    // The items value may be absent or null; it is passed on as null without a
                    // check.
                    items = this.nullableTNullableAnyAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()

        // A mask of -9 means bit 3 was cleared, so startIndex came from JSON. Example:
        // {"currentItemCount":10,"totalItems":30,"itemsPerPage":10,"items":[]} leaves the mask at
        // -1 and takes the reflective branch, where startIndex defaults to 0.
        if (mask == -9) {
            return DataResponse(
                currentItemCount ?: throw JsonUtil.missingProperty("currentItemCount", "currentItemCount", reader),
                totalItems ?: throw JsonUtil.missingProperty("totalItems", "totalItems", reader),
                itemsPerPage ?: throw JsonUtil.missingProperty("itemsPerPage", "itemsPerPage", reader),
                startIndex,
                items as T
            )

        } else {
            var localConstructor: Constructor<DataResponse<T>>? = this.constructorRef
            if (localConstructor == null) {
                // The signature is four ints, Any for the erased T, then the int mask and the
                // marker type; a set bit 3 tells it to use the default for startIndex.
                localConstructor = DataResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Any::class.java, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER) as
                        Constructor<DataResponse<T>>
                this.constructorRef = localConstructor
            }
            // Missing counters are checked while the argument list is built, so a missing property
            // throws before the reflective call.
            return localConstructor!!.newInstance(
                currentItemCount ?: throw JsonUtil.missingProperty("currentItemCount", "currentItemCount", reader),
                totalItems ?: throw JsonUtil.missingProperty("totalItems", "totalItems", reader),
                itemsPerPage ?: throw JsonUtil.missingProperty("itemsPerPage", "itemsPerPage", reader),
                startIndex,
                items,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DataResponse<T>?) {
        if (value == null)
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        else {
            writer.beginObject()
            writer.name("currentItemCount")
            this.intAdapter.toJson(writer, value.currentItemCount)
            writer.name("totalItems")
            this.intAdapter.toJson(writer, value.totalItems)
            writer.name("itemsPerPage")
            this.intAdapter.toJson(writer, value.itemsPerPage)
            writer.name("startIndex")
            this.intAdapter.toJson(writer, value.startIndex)
            writer.name("items")
            this.nullableTNullableAnyAdapter.toJson(writer, value.items)

            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DataResponse)"
    }

}
