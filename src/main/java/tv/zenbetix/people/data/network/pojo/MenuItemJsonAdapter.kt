/*
 * Converts MenuItem to and from a JSON object, with one shared nullable String adapter serving
 * filter, analytics_id, color and deeplink. Every optional field defaults to null, so an absent
 * key and an explicit null give the same result. For that reason fromJson needs no bit mask or
 * reflective constructor and calls the primary constructor directly. id and title must be present
 * and non-null, or the read throws.
 */
package tv.zenbetix.people.data.network.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import unnamed.JsonUtil
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class MenuItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MenuItem>() {
  /**
   * Index order matters: positions 0 to 6 must match the when branches in fromJson, including the
   * snake_case spellings of the two renamed keys.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "filter",
      "infeed_ad_alias_list", "analytics_id", "color", "deeplink")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "filter")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "infeedAdAliasList")

  override fun fromJson(reader: JsonReader): MenuItem {
    var id: Int? = null
    var title: String? = null
    var filter: String? = null
    var infeedAdAliasList: List<String>? = null
    var analyticsId: String? = null
    var color: String? = null
    var deeplink: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A key that repeats simply overwrites the local, so the last occurrence in the object
        // wins.
        0 -> id = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "id", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("title",
            "title", reader)
        // For the optional fields, nothing here tells an absent key from an explicit null.
        2 -> filter = nullableStringAdapter.fromJson(reader)
        3 -> infeedAdAliasList = nullableListOfStringAdapter.fromJson(reader)
        4 -> analyticsId = nullableStringAdapter.fromJson(reader)
        5 -> color = nullableStringAdapter.fromJson(reader)
        6 -> deeplink = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // id and title can be null here only when their keys were missing, since null values already
    // threw at the branches above.
    return MenuItem(
      id = id ?: throw JsonUtil.missingProperty("id", "id", reader),
      title = title ?: throw JsonUtil.missingProperty("title", "title", reader),
      filter = filter,
      infeedAdAliasList = infeedAdAliasList,
      analyticsId = analyticsId,
      color = color,
      deeplink = deeplink
    )
  }

  override fun toJson(writer: JsonWriter, value_: MenuItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All seven names are written in a fixed order; null optional values are handed to the
    // nullable adapters rather than skipped here.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("filter")
    nullableStringAdapter.toJson(writer, value_.filter)
    writer.name("infeed_ad_alias_list")
    nullableListOfStringAdapter.toJson(writer, value_.infeedAdAliasList)
    writer.name("analytics_id")
    nullableStringAdapter.toJson(writer, value_.analyticsId)
    writer.name("color")
    nullableStringAdapter.toJson(writer, value_.color)
    writer.name("deeplink")
    nullableStringAdapter.toJson(writer, value_.deeplink)
    writer.endObject()
  }

  /**
   * Capacity 30 is the exact length of "GeneratedJsonAdapter(MenuItem)": 21 for the prefix, 8 for
   * the name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("MenuItem").append(')') }
}
