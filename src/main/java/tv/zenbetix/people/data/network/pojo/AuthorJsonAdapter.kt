/*
 * Converts Author objects to and from JSON with Moshi. fromJson reads fullname, avatar and
 * resource, noting in a mask which of the two defaulted ones appeared. It calls the constructor
 * directly when both did, or the cached reflective defaults constructor otherwise. toJson writes
 * all three names in order.
 */
package tv.zenbetix.people.data.network.pojo

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import unnamed.JsonUtil
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AuthorJsonAdapter(moshi: Moshi) : JsonAdapter<Author>() {

  /**
   * Filled on the first read that misses fullname or avatar, then reused; volatile so other
   * threads see the stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<Author>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("fullname", "avatar", "resource")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "fullname")

  private val nullableCoverAdapter: JsonAdapter<Cover?> = moshi.adapter<Cover?>(Cover::class.java,
      emptySet(), "avatar")

  private val resourceAdapter: JsonAdapter<Resource> = moshi.adapter<Resource>(Resource::class.java,
      emptySet(), "resource")

  /**
   * 28 is the length of GeneratedJsonAdapter(Author): 21 + 6 + 1.
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Author").append(')') }

  override fun fromJson(reader: JsonReader): Author {
    var fullname: String? = null
    var avatar: Cover? = null
    var resource: Resource? = null
    // Each cleared bit marks a parameter with a default value that was read from the JSON.
    var mask = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          fullname = nullableStringAdapter.fromJson(reader)
          // Bit 0 stands for fullname and bit 1 for avatar, matching their parameter positions;
          // 1.inv() and 2.inv() clear just those bits.
          mask = mask and 1.inv()
        }
        1 -> {
          avatar = nullableCoverAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        // resource has no default and must not be null: an explicit null fails here, and absence
        // fails at construction.
        2 -> resource = resourceAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("resource", "resource",
            reader)
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1 are cleared. A JSON object holding only resource leaves the
    // mask at -1, so the defaults constructor supplies null for both fullname and avatar.
    if (mask == 0xfffffffc.toInt()) {
      // Every parameter with a default was present, so the constructor is called directly.
      return Author(
          fullname = fullname,
          avatar = avatar,
          resource = resource ?: throw JsonUtil.missingProperty("resource", "resource", reader)
      )
    } else {
      // Missing parameters take their defaults through the synthetic defaults constructor.
      val localConstructor: Constructor<Author> = this.constructorRef
          ?: Author::class.java.getDeclaredConstructor(String::class.java, Cover::class.java,
              Resource::class.java, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      return localConstructor.newInstance(
          fullname,
          avatar,
          resource ?: throw JsonUtil.missingProperty("resource", "resource", reader),
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Rejects a null root value; wrap the adapter with nullSafe() to allow it.
   */
  override fun toJson(writer: JsonWriter, value_: Author?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fullname")
    nullableStringAdapter.toJson(writer, value_.fullname)
    writer.name("avatar")
    nullableCoverAdapter.toJson(writer, value_.avatar)
    writer.name("resource")
    resourceAdapter.toJson(writer, value_.resource)
    writer.endObject()
  }
}
