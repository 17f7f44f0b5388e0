/*
 * Converts NewsletterData to and from JSON whose keys differ from the property names: "name" holds
 * id, "label" holds name, "brand" holds brand and "data" holds advanced. fromJson reads keys in
 * any order into local variables, skips unknown keys, and builds the object only after the closing
 * brace, so every field must be present and non-null. toJson writes the same four keys back in a
 * fixed order.
 */
package com.torvito.android.api.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.JsonUtil.missingProperty
import unnamed.JsonUtil.unexpectedNull

class NewsletterDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NewsletterData>() {
  /**
   * The position of each key fixes the index selectName returns (0 "name", 1 "label", 2 "brand", 3
   * "data"), and the when branches in fromJson rely on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "label", "brand",
      "data")

  /**
   * One non-null string adapter is shared by id, name and brand.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val newsletterDataAdvancedAdapter: JsonAdapter<NewsletterDataAdvanced> =
      moshi.adapter(NewsletterDataAdvanced::class.java, emptySet(), "advanced")

  override fun fromJson(reader: JsonReader): NewsletterData {
    reader.beginObject()
    var id: String? = null
    var name: String? = null
    var brand: String? = null
    var advanced: NewsletterDataAdvanced? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once, naming both the property and its key; a key
        // seen twice keeps its last value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "name",
            reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "label",
            reader)
        2 -> brand = stringAdapter.fromJson(reader) ?: throw unexpectedNull("brand", "brand",
            reader)
        3 -> advanced = newsletterDataAdvancedAdapter.fromJson(reader) ?: throw unexpectedNull("advanced", "data",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The missing-key checks below run only after the whole object has been consumed, so a missing
    // key is reported after any null value found earlier.
    reader.endObject()
    return NewsletterData(
        id = id ?: throw missingProperty("id", "name", reader),
        name = name ?: throw missingProperty("name", "label", reader),
        brand = brand ?: throw missingProperty("brand", "brand", reader),
        advanced = advanced ?: throw missingProperty("advanced", "data", reader)
    )
  }

  /**
   * A null value is rejected; callers that need to write null wrap the adapter with nullSafe, as
   * the message says.
   */
  override fun toJson(writer: JsonWriter, value_: NewsletterData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.id)
    writer.name("label")
    stringAdapter.toJson(writer, value_.name)
    writer.name("brand")
    stringAdapter.toJson(writer, value_.brand)
    writer.name("data")
    newsletterDataAdvancedAdapter.toJson(writer, value_.advanced)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("NewsletterData").append(')')
    }
}
