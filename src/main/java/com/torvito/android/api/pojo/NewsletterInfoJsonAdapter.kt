/*
 * Converts NewsletterInfo to and from a JSON object with one required key, "data", holding a list
 * of NewsletterData. The list adapter comes from Moshi, so each element is parsed by whatever
 * NewsletterData adapter it supplies. Unknown keys are skipped; an absent or null "data" throws.
 */
package com.torvito.android.api.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import unnamed.JsonUtil.missingProperty
import unnamed.JsonUtil.unexpectedNull

class NewsletterInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NewsletterInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  /**
   * The list type is built with Types.newParameterizedType so Moshi can find an adapter for
   * List<NewsletterData>.
   */
  private val listOfNewsletterDataAdapter: JsonAdapter<List<NewsletterData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NewsletterData::class.java),
      emptySet(), "data")

  override fun fromJson(reader: JsonReader): NewsletterInfo {
    reader.beginObject()
    var data_: List<NewsletterData>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null list fails at once; an empty array gives an empty list and is accepted.
        0 -> data_ = listOfNewsletterDataAdapter.fromJson(reader) ?: throw unexpectedNull("data_",
            "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent "data" throws here, after endObject.
    return NewsletterInfo(
        data = data_ ?: throw missingProperty("data_", "data", reader)
    )
  }

  /**
   * Writes only "data"; a null value is rejected.
   */
  override fun toJson(writer: JsonWriter, value_: NewsletterInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    listOfNewsletterDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("NewsletterInfo").append(')') }
}
