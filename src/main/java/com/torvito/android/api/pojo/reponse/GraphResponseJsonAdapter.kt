/*
 * Reads and writes GraphResponse for one concrete type argument. The "data" key goes through an
 * adapter for that argument, and "errors" through a list adapter for GraphError entries. Parsing
 * records the keys seen in a two-bit mask. It then builds the object directly when both keys
 * appeared, or otherwise through a cached reflective defaults constructor. Writing always emits
 * both names.
 */
package com.torvito.android.api.pojo.reponse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import java.lang.reflect.Type
import kotlin.jvm.internal.DefaultConstructorMarker

@Suppress("unused")
class GraphResponseJsonAdapter<T : Any> : JsonAdapter<GraphResponse<T?>> {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")

  private val nullableTNullableAnyAdapter: JsonAdapter<T?>

  private val nullableListOfGraphErrorAdapter: JsonAdapter<List<GraphError>?>

  @Volatile
  private var constructorRef: Constructor<GraphResponse<T?>>? = null

  /**
   * For GraphResponse<Foo> Moshi supplies types = [Foo]; a wrong count throws before any adapter
   * is built.
   */
  public constructor(moshi: Moshi, types: Array<Type>) {
    if (types.size != 1) {
      throw IllegalArgumentException("TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}")
    }
    val tTypeVariable = types[0]
    this.nullableTNullableAnyAdapter = moshi.adapter(
        tTypeVariable, emptySet(),
        "data")
    this.nullableListOfGraphErrorAdapter =
        moshi.adapter(Types.newParameterizedType(List::class.java, GraphError::class.java),
        emptySet(), "errors")
  }

  /**
   * Capacity 35 is the length of "GeneratedJsonAdapter(GraphResponse)".
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("GraphResponse").append(')') }

  public override fun fromJson(reader: JsonReader): GraphResponse<T?> {
    reader.beginObject()
    var data: T? = null
    var errors: List<GraphError>? = null
    var _mask0 = -1
    while (reader.hasNext()) {
       val _selectedName = reader.selectName(options)
      if (_selectedName == -1) {
        reader.skipName()
        reader.skipValue()
        continue
      }
      when (_selectedName) {
      // data
        0 -> {
          data = nullableTNullableAnyAdapter.fromJson(reader)
          // Bit 0 tracks data and bit 1 tracks errors; a null value still counts as present.
          _mask0 = _mask0 and 0xfffffffe.toInt()
        }
      // errors
        1 -> {
          errors = nullableListOfGraphErrorAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Both bits cleared gives 0xfffffffc. If only errors arrived the mask is 0xfffffffd, so bit 0
    // stays set and the defaults constructor leaves data null.
    return if (_mask0 == 0xfffffffc.toInt()) {
      // Every property was present, so call the constructor directly.
      GraphResponse(
          data = data,
          errors = errors
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<GraphResponse<T?>> = this.constructorRef ?:
          (GraphResponse::class.java.getDeclaredConstructor(Any::class.java, List::class.java,
          Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java) as Constructor<GraphResponse<T?>>).also {
          this.constructorRef = it }
      // Arguments follow declaration order, then the mask and a null DefaultConstructorMarker; the
      // data parameter is erased to Any, which the lookup above matches.
      localConstructor.newInstance(
          data,
          errors,
          _mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: GraphResponse<T?>?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableTNullableAnyAdapter.toJson(writer, value.data)
    writer.name("errors")
    nullableListOfGraphErrorAdapter.toJson(writer, value.errors)
    writer.endObject()
  }
}
