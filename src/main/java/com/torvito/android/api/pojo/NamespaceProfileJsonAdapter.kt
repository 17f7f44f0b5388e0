/*
 * Reads and writes NamespaceProfile as a JSON object with one optional "profile" string. During
 * decoding, a bit mask tracks whether the key appeared. If it did, the primary constructor is
 * called, with null allowed. If it did not, a reflectively found defaults constructor is cached
 * and called with the mask, so the declared default applies. Encoding always writes "profile".
 */
package com.torvito.android.api.pojo

import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NamespaceProfileJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NamespaceProfile>() {
    private val options: JsonReader.Options = JsonReader.Options.of("profile")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "profile")

    /**
     * Caches the reflective constructor across calls; volatile so other threads see it once
     * stored.
     */
    @Volatile
    private var constructorRef: Constructor<NamespaceProfile>? = null

    override fun fromJson(reader: JsonReader): NamespaceProfile {
        var profile: String? = null
        // -1, with all bits set, marks the single parameter as defaulted until the key is read.
        var mask = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    profile = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 0 leaves -2, which means profile was supplied, whether its
                    // value was a string or null.
                    mask = mask and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {"profile":"x"} gives mask -2 and a direct construction; {"other":1} leaves -1
        // and goes through reflection.
        return if (mask == 0xfffffffe.toInt()) {
            NamespaceProfile(
                profile = profile
            )
        } else {
            // A property was absent: let the synthetic defaults constructor fill it in
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                // The lookup needs the exact parameter list: String, int mask, marker.
                constructorRef = NamespaceProfile::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)
                this.constructorRef = constructorRef
            }

            // The mask keeps bit 0 set, so the passed null profile is replaced by the declared
            // default.
            constructorRef!!.newInstance(profile, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: NamespaceProfile?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("profile")
        nullableStringAdapter.toJson(writer, value.profile)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("NamespaceProfile").append(')') }
}
