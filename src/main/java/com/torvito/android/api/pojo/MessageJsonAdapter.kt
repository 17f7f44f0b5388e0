/*
 * Converts Message to and from a JSON object with one required string under "message". Decoding
 * skips unknown keys and throws as soon as the value is null. After the object closes, it throws
 * again if the key never appeared, so a Message is built only with a non-null string. Encoding
 * writes the single key.
 */
package com.torvito.android.api.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import unnamed.JsonUtil
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Message>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message")
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): Message {
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The result is checked before assignment, so an explicit null fails at once
                    // instead of surviving to the final check.
                    val _temp = stringAdapter.fromJson(reader)
                    if (_temp == null) {
                        throw JsonUtil.unexpectedNull("message", "message", reader)
                    } else {
                        message = _temp
                    }
                }
            }
        }
        reader.endObject()
        // Example: {} fails here with missingProperty, while {"message":null} already failed
        // inside the loop with unexpectedNull.
        return Message(
            message = message ?: throw JsonUtil.missingProperty("message", "message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Message?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Message").append(')') }
}
