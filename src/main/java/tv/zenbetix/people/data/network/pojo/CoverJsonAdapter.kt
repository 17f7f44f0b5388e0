package tv.zenbetix.people.data.network.pojo

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import unnamed.JsonUtil
import com.squareup.moshi.Moshi

class CoverJsonAdapter(moshi: Moshi) : JsonAdapter<Cover>() {

    private val options: JsonReader.Options = JsonReader.Options.of("title", "original", "urlTemplate", "caption", "copyright")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")
    private val imageResourceAdapter: JsonAdapter<ImageResource> = moshi.adapter(ImageResource::class.java, emptySet(), "original")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "urlTemplate")

    @Volatile
    private var constructorRef: Constructor<Cover>? = null

    override fun fromJson(reader: JsonReader): Cover {

        var title: String? = null
        var original: ImageResource? = null
        var urlTemplate: String? = null
        var caption: String? = null
        var copyright: String? = null
        // Starts with every bit set; clearing bit 0 marks title as read and clearing bit 3, its
        // parameter position, marks caption as read.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    original = imageResourceAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("original", "original", reader)
                }
                2 -> {
                    urlTemplate = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("urlTemplate", "urlTemplate", reader)
                }
                3 -> {
                    caption = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> copyright = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -1 with bits 0 and 3 cleared is -10, so this branch runs only when both the title and
        // caption keys were read, even as null, e.g. {"title":null,"caption":"x",...}.
        return if (mask0 == -10) {
            Cover(
                title = title,
                original = original ?: throw JsonUtil.missingProperty("original", "original", reader),
                urlTemplate = urlTemplate ?: throw JsonUtil.missingProperty("urlTemplate", "urlTemplate", reader),
                caption = caption,
                copyright = copyright)
        } else {
            val localConstructor: Constructor<Cover> = constructorRef ?:
                Cover::class.java.getDeclaredConstructor(String::class.java, ImageResource::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER)
                    .apply { constructorRef = this }

            // The trailing mask and null marker select the defaults constructor; bits still set
            // for title or caption make it use their defaults instead of the nulls passed here.
            localConstructor.newInstance(
                    title, original
                    ?: throw JsonUtil.missingProperty("original", "original", reader), urlTemplate ?: throw JsonUtil.missingProperty("urlTemplate", "urlTemplate", reader),
                    caption, copyright, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Cover?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)

        writer.name("original")
        imageResourceAdapter.toJson(writer, value_.original)

        writer.name("urlTemplate")
        stringAdapter.toJson(writer, value_.urlTemplate)

        writer.name("caption")
        nullableStringAdapter.toJson(writer, value_.caption)

        writer.name("copyright")
        nullableStringAdapter.toJson(writer, value_.copyright)

        writer.endObject()
    }

    override fun toString(): String {
        return buildString(27) { append("GeneratedJsonAdapter(Cover)") }
    }
}
