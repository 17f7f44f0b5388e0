/*
 * Reads and writes GraphError as a JSON object with keys path, errorInfo, errorType and message,
 * skipping any other key. Each key found clears its own bit in a mask. After the object ends, the
 * mask decides between the plain constructor and the reflective defaults constructor, which is
 * looked up once and cached. Writing emits all four names in that order, delegating values to the
 * field adapters.
 */
package com.torvito.android.api.pojo.reponse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

@Suppress("unused")
class GraphErrorJsonAdapter(moshi: Moshi) : JsonAdapter<GraphError>() {

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("GraphError").append(')') }

  /**
   * Option indices 0 to 3 match the when branches and mask bits 0 to 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("path",
      "errorInfo",
      "errorType",
      "message")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "path")

  private val nullableErrorInfoAdapter: JsonAdapter<ErrorInfo?> = moshi.adapter(ErrorInfo::class.java,
      emptySet(), "errorInfo")

  /**
   * Shared by errorType and message, which are both nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorType")

  /**
   * Volatile so a constructor cached by one thread is visible to others; later calls skip
   * getDeclaredConstructor.
   */
  @Volatile
  private var constructorRef: Constructor<GraphError>? = null

  public override fun fromJson(reader: JsonReader): GraphError {
    reader.beginObject()
    var path: List<String>? = null
    var errorInfo: ErrorInfo? = null
    var errorType: String? = null
    var message: String? = null
    var _mask0 = -1
    while (reader.hasNext()) {
       val _selectedName = reader.selectName(options)
      // selectName does not consume an unknown name, so it is skipped before its value.
      if (_selectedName == -1) {
        reader.skipName()
        reader.skipValue()
        continue
      }
      when (_selectedName) {
      // path
        0 -> {
          path = nullableListOfStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffffe.toInt()
        }
      // errorInfo
        1 -> {
          errorInfo = nullableErrorInfoAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffffd.toInt()
        }
      // errorType
        2 -> {
          errorType = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffffb.toInt()
        }
      // message
        3 -> {
          message = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // All four bits cleared leaves 0xfffffff0. With only message present the mask is 0xfffffff7,
    // and its set bits 0 to 2 make the defaults constructor use null for path, errorInfo and
    // errorType.
    return if (_mask0 == 0xfffffff0.toInt()) {
      // Every property was present, so call the constructor directly.
      GraphError(
          path = path,
          errorInfo = errorInfo,
          errorType = errorType,
          message = message
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<GraphError> = this.constructorRef ?:
          GraphError::class.java.getDeclaredConstructor(List::class.java, ErrorInfo::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      // The trailing null fills the DefaultConstructorMarker parameter, which only makes the
      // synthetic signature distinct.
      localConstructor.newInstance(
          path,
          errorInfo,
          errorType,
          message,
          _mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: GraphError?) {
    // Null values are rejected here; nullSafe() wraps the adapter to write JSON null instead.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("path")
    nullableListOfStringAdapter.toJson(writer, value.path)
    writer.name("errorInfo")
    nullableErrorInfoAdapter.toJson(writer, value.errorInfo)
    writer.name("errorType")
    nullableStringAdapter.toJson(writer, value.errorType)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.endObject()
  }
}
