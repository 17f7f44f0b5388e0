/*
 * Converts NewsletterDataAdvanced to and from a JSON object with one optional "description"
 * string. Decoding skips unknown keys and leaves description null when the key is missing or
 * explicitly null, so it never fails for absence. Encoding always writes the key, even when its
 * value is null.
 */
package com.torvito.android.api.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NewsletterDataAdvancedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewsletterDataAdvanced>() {
    private val options: JsonReader.Options = JsonReader.Options.of("description")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "description")

    override fun fromJson(reader: JsonReader): NewsletterDataAdvanced {
        reader.beginObject()
        var description: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated "description" key overwrites the earlier value, and a null value
                    // is accepted.
                    description = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return NewsletterDataAdvanced(
            description = description
        )
    }

    override fun toJson(writer: JsonWriter, value: NewsletterDataAdvanced?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        // A null description is written as JSON null rather than being left out.
        nullableStringAdapter.toJson(writer, value.description)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("NewsletterDataAdvanced").append(')') }
}
