/*
 * Maps LegalUserInfo to a JSON object with the keys "cgu" and "cdd", and decodes both through a
 * single nullable LegalInfo adapter. A missing key and an explicit null both leave the field null,
 * so {} yields a LegalUserInfo with no entries. Unknown keys are skipped, and nothing in this
 * adapter fails for a missing field.
 */
package com.torvito.android.api.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LegalUserInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LegalUserInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cgu", "cdd")
    /**
     * One adapter serves both keys because both hold the same nullable type.
     */
    private val nullableLegalInfoAdapter: JsonAdapter<LegalInfo?> =
            moshi.adapter<LegalInfo?>(LegalInfo::class.java, emptySet(), "cgu")

    override fun fromJson(reader: JsonReader): LegalUserInfo {
        reader.beginObject()
        var tosInfo: LegalInfo? = null
        var cddInfo: LegalInfo? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If "cgu" appears twice, the later value overwrites the earlier one; the same
                // holds for "cdd" on the next line.
                0 -> tosInfo = nullableLegalInfoAdapter.fromJson(reader)
                1 -> cddInfo = nullableLegalInfoAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return LegalUserInfo(
            cgu = tosInfo,
            cdd = cddInfo
        )
    }

    override fun toJson(writer: JsonWriter, value: LegalUserInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cgu")
        // Null fields go to the nullable adapter rather than being left out, so both keys are
        // written even when their value is null.
        nullableLegalInfoAdapter.toJson(writer, value.cgu)
        writer.name("cdd")
        nullableLegalInfoAdapter.toJson(writer, value.cdd)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("LegalUserInfo").append(')') }
}
