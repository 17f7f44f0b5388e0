/*
 * Reads and writes GetProfile through the key user. The constructor parameter has a default, so
 * fromJson tracks in a bit mask whether user was present. If it was, the public constructor is
 * called directly. If not, the Kotlin defaults constructor is found by reflection, cached, and
 * told through the mask to apply the default.
 */
package com.torvito.android.api.pojo

import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class GetProfileJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetProfile>() {
    private val options: JsonReader.Options = JsonReader.Options.of("user")

    private val nullableUserProfileAdapter: JsonAdapter<UserProfile?> =
            moshi.adapter(UserProfile::class.java, emptySet(), "userProfile")

    /**
     * Volatile so that a constructor cached by one thread is seen by others; two threads may both
     * look it up, which only repeats the work.
     */
    @Volatile
    private var constructorRef: Constructor<GetProfile>? = null

    override fun toString(): String = "GeneratedJsonAdapter(GetProfile)"

    public override fun fromJson(reader: JsonReader): GetProfile? {
        var localUserProfile: UserProfile? = null
        // Every bit starts set, meaning each parameter takes its default; bit 0 stands for the
        // profile parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    localUserProfile = nullableUserProfileAdapter.fromJson(reader)
                    // Bit 0 is cleared even when the value read was JSON null, so an explicit null
                    // is kept and not replaced by the default.
                    mask0 = mask0 and 0x1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is -1 with bit 0 cleared, which the mask reaches only when user was read.
        return if (mask0 == 0xfffffffe.toInt()) {
            GetProfile(
                localUserProfile
            )
        } else {
            // The defaults constructor takes the property, then the mask, then a marker; with mask
            // -1 it ignores the null profile passed and uses the declared default.
            val localConstructorRef = this.constructorRef ?:
                    GetProfile::class.java.getDeclaredConstructor(UserProfile::class.java,
                    Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
                this.constructorRef = it }
            localConstructorRef.newInstance(
                localUserProfile,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: GetProfile?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("user")
        nullableUserProfileAdapter.toJson(writer, value_.profile)
        writer.endObject()
    }
}
