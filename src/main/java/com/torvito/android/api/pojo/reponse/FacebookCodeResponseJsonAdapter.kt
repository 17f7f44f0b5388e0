/*
 * Converts a snake_case JSON object with code, user_code, verification_uri, expires_in and
 * interval into a FacebookCodeResponse and back. The three string fields share one String adapter,
 * and the two numeric fields share one Int adapter, both fetched from Moshi at construction.
 * fromJson records each recognised value and skips the rest. Only after the object closes does it
 * insist that all five were present. toJson writes the five keys back under their snake_case names
 * in the same order.
 */
package com.torvito.android.api.pojo.reponse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import unnamed.JsonUtil.missingProperty
import unnamed.JsonUtil.unexpectedNull
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FacebookCodeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FacebookCodeResponse>() {

    /**
     * Positions 0 to 4 are the branch numbers in fromJson, so reordering these names requires
     * reordering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "user_code", "verification_uri", "expires_in", "interval")


    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "expires_in")

    override fun fromJson(reader: JsonReader): FacebookCodeResponse {
        var code: String? = null
        var userCode: String? = null
        var verificationUri: String? = null
        var expiresIn: Int? = null
        var interval: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Every field here is required and non-null, so a JSON null in any of them fails
                // at once. A repeated key keeps its last value.
                0 -> code = stringAdapter.fromJson(reader) ?: throw unexpectedNull("code", "code", reader)
                1 -> userCode = stringAdapter.fromJson(reader) ?: throw unexpectedNull("user_code", "user_code", reader)
                2 -> verificationUri = stringAdapter.fromJson(reader) ?: throw unexpectedNull("verification_uri", "verification_uri", reader)
                3 -> expiresIn = intAdapter.fromJson(reader) ?: throw unexpectedNull("expires_in", "expires_in", reader)
                4 -> interval = intAdapter.fromJson(reader) ?: throw unexpectedNull("interval", "interval", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked in argument order, so an object with only code and interval reports
        // user_code as missing.
        return FacebookCodeResponse(
                code = code ?: throw missingProperty("code", "code", reader),
                userCode = userCode ?: throw missingProperty("user_code", "user_code", reader),
                verificationUri = verificationUri ?: throw missingProperty("verification_uri", "verification_uri", reader),
                expiresIn = expiresIn ?: throw missingProperty("expires_in", "expires_in", reader),
                interval = interval ?: throw missingProperty("interval", "interval", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FacebookCodeResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("user_code")
        stringAdapter.toJson(writer, value.userCode)
        writer.name("verification_uri")
        stringAdapter.toJson(writer, value.verificationUri)
        writer.name("expires_in")
        intAdapter.toJson(writer, value.expiresIn)
        writer.name("interval")
        intAdapter.toJson(writer, value.interval)
        writer.endObject()
    }

    override fun toString(): String {
        // 42 is 21 prefix characters plus 20 for the class name plus 1 for the bracket.
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("FacebookCodeResponse").append(')') }
    }
}
