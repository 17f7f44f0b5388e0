/*
 * Reads and writes Legals as a JSON object with the single key "user". During decoding, a bit mask
 * records whether "user" appeared. If it did, the primary constructor is called directly. If it
 * did not, a constructor that applies the declared default is looked up by reflection, cached in
 * constructorRef, and invoked with the mask. Encoding always writes "user", even when its value is
 * null.
 */
package com.torvito.android.api.pojo

import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LegalsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Legals>() {
    private val options: JsonReader.Options = JsonReader.Options.of("user")
    private val nullableLegalsContentAdapter: JsonAdapter<LegalsContent?> =
            moshi.adapter<LegalsContent?>(LegalsContent::class.java, emptySet(), "userLegals")

    /**
     * Volatile, so a constructor cached by one thread is seen by the others; two threads may each
     * do the lookup before either stores it.
     */
    @Volatile
    private var constructorRef: Constructor<Legals>? = null

    override fun fromJson(reader: JsonReader): Legals {
        var userLegals: LegalsContent? = null
        // 0xffffffff as Int is -1, with every bit set, so every parameter starts out marked as
        // using its default.
        var mask = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    userLegals = nullableLegalsContentAdapter.fromJson(reader)
                    // Clearing bit 0 marks the first parameter, user, as supplied, which leaves
                    // the mask at -2.
                    mask = mask and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {"user":null} gives mask -2 and Legals(null); {} leaves the mask at -1 and
        // takes the reflective branch.
        return if (mask == 0xfffffffe.toInt()) {
            Legals(userLegals)
        } else {
            // A property was absent: let the synthetic defaults constructor fill it in
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                // The parameter list is the declared LegalsContent, then an int mask, then the
                // marker type.
                constructorRef = Legals::class.java.getDeclaredConstructor(LegalsContent::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)
                this.constructorRef = constructorRef
            }

            // null fills the marker slot; because bit 0 is still set, the constructor uses the
            // default for user instead of the passed value.
            constructorRef!!.newInstance(userLegals, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Legals?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        nullableLegalsContentAdapter.toJson(writer, value.user)
        writer.endObject()
    }

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Legals").append(')') }
}
