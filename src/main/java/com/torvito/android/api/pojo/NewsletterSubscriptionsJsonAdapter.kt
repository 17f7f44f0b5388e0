/*
 * Converts NewsletterSubscriptions to and from a JSON object with one required key, "consents",
 * holding a list of NewsletterConsent. Parsing skips unknown keys and throws if "consents" is
 * absent or null, checking absence only after the closing brace. Writing emits just that one key.
 */
package com.torvito.android.api.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import unnamed.JsonUtil.missingProperty
import unnamed.JsonUtil.unexpectedNull

class NewsletterSubscriptionsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NewsletterSubscriptions>() {
  private val options: JsonReader.Options = JsonReader.Options.of("consents")

  /**
   * Moshi supplies the element adapter for NewsletterConsent through this parameterized list type.
   */
  private val listOfNewsletterConsentAdapter: JsonAdapter<List<NewsletterConsent>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NewsletterConsent::class.java),
      emptySet(), "consents")

  override fun fromJson(reader: JsonReader): NewsletterSubscriptions {
    reader.beginObject()
    var consents: List<NewsletterConsent>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Explicit null fails here; an empty array is accepted as an empty list.
        0 -> consents = listOfNewsletterConsentAdapter.fromJson(reader) ?: throw unexpectedNull("consents",
            "consents", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "consents" never appeared, missingProperty is thrown here.
    return NewsletterSubscriptions(
        consents = consents ?: throw missingProperty("consents", "consents", reader)
    )
  }

  /**
   * Null values are rejected rather than written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: NewsletterSubscriptions?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("consents")
    listOfNewsletterConsentAdapter.toJson(writer, value_.consents)
    writer.endObject()
  }

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("NewsletterSubscriptions").append(')') }
}
