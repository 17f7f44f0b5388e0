/*
 * Converts GraphDataNewsletters to and from JSON with the keys newsletterSubscriptions and
 * preferenceCenter, handing each value to its nested type's adapter. fromJson records in a bit
 * mask which of the two keys appeared. If both did, it calls the constructor directly. Otherwise
 * it calls the Kotlin defaults constructor, found once by reflection and cached, so absent keys
 * get their declared defaults. toJson writes both keys under their JSON names rather than the
 * property names.
 */
package com.torvito.android.api.pojo

import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class GraphDataNewslettersJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GraphDataNewsletters>() {
    /**
     * Index 0 maps to subscriptions and bit 0 of the mask; index 1 maps to info and bit 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("newsletterSubscriptions", "preferenceCenter")

    private val nullableNewsletterSubscriptionsAdapter: JsonAdapter<NewsletterSubscriptions?> =
            moshi.adapter(NewsletterSubscriptions::class.java, emptySet(), "subscriptions")

    private val nullableNewsletterInfoAdapter: JsonAdapter<NewsletterInfo?> =
            moshi.adapter(NewsletterInfo::class.java, emptySet(), "info")

    @Volatile
    private var constructorRef: Constructor<GraphDataNewsletters>? = null

    override fun toString(): String = "GeneratedJsonAdapter(GraphDataNewsletters)"

    public override fun fromJson(reader: JsonReader): GraphDataNewsletters? {
        var localSubscriptions: NewsletterSubscriptions? = null
        var localInfo: NewsletterInfo? = null
        // -1 has every bit set, meaning every parameter takes its default until its key clears its
        // bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    localSubscriptions = nullableNewsletterSubscriptionsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    localInfo = nullableNewsletterInfoAdapter.fromJson(reader)
                    // Bit 1 is cleared even if the value read was null, so an explicit JSON null
                    // stays null instead of taking the default.
                    mask0 = mask0 and 0x2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared. For example, an object with only
        // preferenceCenter leaves the mask at -3 (0xfffffffd), so the reflective path runs and
        // subscriptions gets its default.
        return if (mask0 == 0xfffffffc.toInt()) {
            GraphDataNewsletters(
                localSubscriptions,
                localInfo
            )
        } else {
            // The parameter types listed must follow the constructor's order: both properties,
            // then the int mask, then the marker.
            val localConstructorRef = this.constructorRef ?:
                    GraphDataNewsletters::class.java.getDeclaredConstructor(NewsletterSubscriptions::class.java,
                    NewsletterInfo::class.java, Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java).also {
                this.constructorRef = it }
            localConstructorRef.newInstance(
                localSubscriptions,
                localInfo,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: GraphDataNewsletters?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("newsletterSubscriptions")
        nullableNewsletterSubscriptionsAdapter.toJson(writer, value_.subscriptions)
        writer.name("preferenceCenter")
        nullableNewsletterInfoAdapter.toJson(writer, value_.info)
        writer.endObject()
    }
}
