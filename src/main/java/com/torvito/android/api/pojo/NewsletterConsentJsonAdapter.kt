/*
 * Converts NewsletterConsent to and from a JSON object with the required keys "id" (a string) and
 * "status" (a boolean). Decoding skips unknown keys and throws as soon as either value is null.
 * After the object closes, it throws if either key was never seen. Encoding writes "id" and then
 * "status".
 */
package com.torvito.android.api.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import unnamed.JsonUtil
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NewsletterConsentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewsletterConsent>() {
    /**
     * Index 0 is "id" and index 1 is "status"; any other key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "status")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")
    /**
     * javaPrimitiveType yields the primitive boolean class, so the adapter reads JSON true or
     * false.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "status")

    override fun fromJson(reader: JsonReader): NewsletterConsent {
        reader.beginObject()
        var id: String? = null
        var status: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The value is assigned before the check, but a null throws right away, so an
                    // earlier non-null id is never silently replaced by null.
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw JsonUtil.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    status = booleanAdapter.fromJson(reader)
                    if (status == null) {
                        throw JsonUtil.unexpectedNull("status", "status", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Example: {"id":"n1"} passes the loop and then fails here on the missing "status".
        return NewsletterConsent(
            id = id ?: throw JsonUtil.missingProperty("id", "id", reader),
            status = status ?: throw JsonUtil.missingProperty("status", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NewsletterConsent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("status")
        booleanAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("NewsletterConsent").append(')') }
}
