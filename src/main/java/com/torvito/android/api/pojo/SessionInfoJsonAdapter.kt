/*
 * Converts SessionInfo to and from JSON, keeping the class defaults for absent keys. fromJson
 * clears one bit in mask0 for each key it sees, then either calls the constructor directly when
 * all keys were seen or calls Kotlin's synthetic defaults constructor through reflection, passing
 * the mask so missing parameters take their declared defaults. The reflective constructor is
 * looked up once and cached in constructorRef.
 */
package com.torvito.android.api.pojo

import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SessionInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SessionInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "isSignup",
      "hasPMSAccount")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isSignup")

  @Volatile
  private var constructorRef: Constructor<SessionInfo>? = null

  override fun fromJson(reader: JsonReader): SessionInfo {
    reader.beginObject()
    var id: String? = null
    var isSignup: Boolean? = null
    var hasPMSAccount: Boolean? = null
    // All bits start set; bit 0 is id, bit 1 isSignup, bit 2 hasPMSAccount, and a set bit means
    // the key was absent.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, so an explicit null is kept as
          // null instead of becoming the default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          isSignup = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          hasPMSAccount = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all three keys seen, mask0 is -1 with bits 0 to 2 cleared, 0xfffffff8.
    return if (mask0 == 0xfffffff8.toInt()) {
      // Every parameter with a default was present, call the constructor directly.
      SessionInfo(
          id = id,
          isSignup = isSignup,
          hasPMSAccount = hasPMSAccount
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<SessionInfo> = this.constructorRef ?:
          SessionInfo::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      // Example: with only "id" present mask0 is 0xfffffffe, so bits 1 and 2 stay set and isSignup
      // and hasPMSAccount get their default false; the trailing null fills the
      // DefaultConstructorMarker slot.
      localConstructor.newInstance(
          id,
          isSignup,
          hasPMSAccount,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all three keys every time, including null values.
   */
  override fun toJson(writer: JsonWriter, value_: SessionInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("isSignup")
    nullableBooleanAdapter.toJson(writer, value_.isSignup)
    writer.name("hasPMSAccount")
    nullableBooleanAdapter.toJson(writer, value_.hasPMSAccount)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("SessionInfo").append(')') }
}
