/*
 * Reads and writes CheckEmail as a JSON object with the keys available and email. fromJson walks
 * the object once, accepting keys in any order and skipping unknown ones, and then requires both
 * values. toJson writes both keys back under the same names.
 */
package com.torvito.android.api.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import unnamed.JsonUtil
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class CheckEmailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CheckEmail>() {
    /**
     * Indices 0 and 1 here are the branch numbers matched in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("available", "email")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "available")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "email")

    override fun toString(): String = "GeneratedJsonAdapter(CheckEmail)"

    public override fun fromJson(reader: JsonReader): CheckEmail? {
        // Boxed so that null can mean the key has not been seen yet, while false stays a real
        // value.
        var available: Boolean? = null
        var email: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null is rejected at once rather than treated as false.
                0 -> available = booleanAdapter.fromJson(reader) ?: throw
                        JsonUtil.unexpectedNull("available", "available", reader)
                1 -> email = stringAdapter.fromJson(reader) ?: throw
                        JsonUtil.unexpectedNull("email", "email", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (available == null) throw JsonUtil.missingProperty("available", "available", reader)
        // For example, {"available":true} gets through the loop but fails here, because email was
        // never set.
        if (email == null) throw JsonUtil.missingProperty("email", "email", reader)
        return CheckEmail(
            available = available,
            email = email
        )
    }

    public override fun toJson(writer: JsonWriter, value_: CheckEmail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("available")
        booleanAdapter.toJson(writer, value_.available)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.endObject()
    }
}
