/*
 * Maps a JSON object with "code" and "msg" to ErrorInfo and back, using one shared String adapter
 * for both fields. Reading skips unknown keys and requires both values once the object closes.
 * Writing emits code before msg.
 */
package com.torvito.android.api.pojo.reponse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import unnamed.JsonUtil.missingProperty
import unnamed.JsonUtil.unexpectedNull
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ErrorInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of("code", "msg")


    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

    override fun fromJson(reader: JsonReader): ErrorInfo {
        var code: String? = null
        var msg: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Either key holding JSON null fails at once, and a repeated key keeps its last
                // value.
                0 -> code = stringAdapter.fromJson(reader) ?: throw unexpectedNull("code", "code", reader)
                1 -> msg = stringAdapter.fromJson(reader) ?: throw unexpectedNull("msg", "msg", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With both keys absent, code is checked first, so its missing-property exception is the
        // one thrown.
        return ErrorInfo(
                code = code ?: throw missingProperty("code", "code", reader),
                msg = msg ?: throw missingProperty("msg", "msg", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ErrorInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.endObject()
    }

    override fun toString(): String {
        // 31 equals 21 prefix characters, 9 for the class name and 1 for the bracket.
        return buildString(31) {
            append("GeneratedJsonAdapter(").append("ErrorInfo").append(')') }
    }
}
