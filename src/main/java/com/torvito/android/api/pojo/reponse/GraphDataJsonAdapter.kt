/*
 * Converts GraphData to and from a JSON object whose only recognised key is "response", which
 * fills the data property. Moshi builds it with the single type argument of GraphData, and an
 * adapter for that type converts the value. Reading records in a bit mask whether the key
 * appeared. It then calls either the plain constructor or a defaults constructor found by
 * reflection and cached in constructorRef.
 */
package com.torvito.android.api.pojo.reponse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import java.lang.reflect.Type
import kotlin.jvm.internal.DefaultConstructorMarker

@Suppress("unused")
class GraphDataJsonAdapter<T : Any> : JsonAdapter<GraphData<T?>> {
  /**
   * Key index 0 is "response"; selectName returns -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("response")

  private val nullableTNullableAnyAdapter: JsonAdapter<T?>

  @Volatile
  private var constructorRef: Constructor<GraphData<T?>>? = null

  /**
   * Moshi passes the type arguments of the requested type, so GraphData<Foo> gives [Foo]; any
   * other count is rejected.
   */
  public constructor(moshi: Moshi, types: Array<Type>) {
    if (types.size != 1) {
      throw IllegalArgumentException("TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}")
    }
    val tTypeVariable = types[0]
    this.nullableTNullableAnyAdapter = moshi.adapter(
        tTypeVariable, emptySet(),
        "response")
  }

  /**
   * Capacity 31 is the exact length of "GeneratedJsonAdapter(GraphData)".
   */
  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("GraphData").append(')') }

  public override fun fromJson(reader: JsonReader): GraphData<T?> {
    reader.beginObject()
    var response: T? = null
    var _mask0 = -1
    while (reader.hasNext()) {
       val _selectedName = reader.selectName(options)
      if (_selectedName == -1) {
        reader.skipName()
        reader.skipValue()
        continue
      }
      when (_selectedName) {
      // response
        0 -> {
          response = nullableTNullableAnyAdapter.fromJson(reader)
          // Clearing bit 0 records that "response" was seen, even when its value was null; a
          // repeated key overwrites response.
          _mask0 = _mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    if (_mask0 == 0xfffffffe.toInt()) {
      // Every property was present, so call the constructor directly.
      return GraphData(
          data = response
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<GraphData<T?>> = this.constructorRef ?: (GraphData::class.java.getDeclaredConstructor(Any::class.java, Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java) as Constructor<GraphData<T?>>).also { this.constructorRef = it }
      return localConstructor.newInstance(
          response,
          _mask0,
          null
          )
    }
  }

  public override fun toJson(writer: JsonWriter, value: GraphData<T?>?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("response")
    nullableTNullableAnyAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
