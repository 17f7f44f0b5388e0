/*
 * Converts UpdatePassword to and from JSON with keys "message" and "actionToken". Only message has
 * a default, so fromJson tracks just that key in mask0 and calls the constructor directly when it
 * appeared. Otherwise it calls Kotlin's synthetic defaults constructor through reflection, cached
 * in constructorRef, so message takes its default. actionToken is nullable and needs no tracking.
 */
package com.torvito.android.api.pojo

import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdatePasswordJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UpdatePassword>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message", "actionToken")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  @Volatile
  private var constructorRef: Constructor<UpdatePassword>? = null

  override fun fromJson(reader: JsonReader): UpdatePassword {
    reader.beginObject()
    var message: String? = null
    var actionToken: String? = null
    // Only bit 0, for message, is ever cleared; a set bit marks the key as absent.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          message = nullableStringAdapter.fromJson(reader)
          // Clearing happens even for JSON null, keeping the explicit null.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // No bit changes here since actionToken declares no default; absent or null both give
        // null.
        1 -> actionToken = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: "message" present gives mask0 0xfffffffe and the direct call; absent leaves -1 and
    // takes the reflective path.
    return if (mask0 == 0xfffffffe.toInt()) {
      // Every parameter with a default was present, call the constructor directly.
      UpdatePassword(
          message = message,
          actionToken = actionToken
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<UpdatePassword> = this.constructorRef ?:
          UpdatePassword::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      // The mask tells the synthetic constructor to fill message with null; the trailing null
      // fills the DefaultConstructorMarker slot.
      localConstructor.newInstance(
          message,
          actionToken,
          mask0,
          null
      )
    }
  }

  /**
   * Both keys are always written, null values included.
   */
  override fun toJson(writer: JsonWriter, value_: UpdatePassword?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("actionToken")
    nullableStringAdapter.toJson(writer, value_.actionToken)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("UpdatePassword").append(')') }
}
