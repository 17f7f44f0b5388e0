/*
 * Reads and writes GraphContent<T> as an object with a single content key. The value itself goes
 * to the adapter Moshi provides for the one concrete type argument. Because content has a default,
 * fromJson uses a bit mask to track whether the key appeared. The mask then decides between the
 * normal constructor and Kotlin's defaults constructor.
 */
package com.torvito.android.api.pojo.reponse

import java.lang.reflect.Constructor
import java.lang.reflect.Type
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import unnamed.JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GraphContentJsonAdapter<T : Any>(moshi: Moshi, types: Array<Type>) : JsonAdapter<GraphContent<T>>() {

    init {
        // The adapter needs exactly one resolved type for T; for example, GraphContent<String>
        // gives types = [String].
        require(types.size == 1) { "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}" }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("content")

    private val nullableTNullableAnyAdapter: JsonAdapter<T?> = moshi.adapter<T?>(types[0], emptySet(), "content")

    /**
     * Cached reflective constructor. It is volatile so other threads see it once set, and a race
     * only means it is looked up twice.
     */
    @Volatile
    private var constructorRef: Constructor<GraphContent<T>>? = null

    override fun fromJson(reader: JsonReader): GraphContent<T> {
        // Bit 0 stays set while "content" is absent and its default has to be used
        var mask0 = -1
        var content: T? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    content = nullableTNullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A present key clears bit 0, giving -1 and ~1 = 0xfffffffe, so the plain constructor is
        // used. An absent key leaves -1 and the defaults path applies.
        return if (mask0 == 0xfffffffe.toInt()) {
            GraphContent(
                    content = content
            )
        } else {
            // Let the synthetic defaults constructor fill in the missing value
            @Suppress("UNCHECKED_CAST")
            val localConstructorRef: Constructor<GraphContent<T>> = constructorRef
                    ?: (GraphContent::class.java.getDeclaredConstructor(Any::class.java, Int::class.javaPrimitiveType, DEFAULT_CONSTRUCTOR_MARKER) as Constructor<GraphContent<T>>)
                            .also { constructorRef = it }
            // The defaults constructor takes the value, the mask and a null marker. A set bit 0
            // makes it ignore the passed value and use the default null.
            val result = localConstructorRef.newInstance(
                    content,
                    mask0,
                    null
            )
            result
        }
    }

    override fun toJson(writer: JsonWriter, value: GraphContent<T>?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        nullableTNullableAnyAdapter.toJson(writer, value.content)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("GraphContent").append(')') }
    }
}
