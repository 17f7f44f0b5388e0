/*
 * Converts MenuContent to and from a JSON object with a single required "menu" array, whose items
 * go through a list adapter supplied by Moshi. Unknown keys are skipped on read. A null "menu"
 * value fails at once through unexpectedNull, while an absent key fails through missingProperty
 * after the object closes, so a successful read always yields a non-null list.
 */
package tv.zenbetix.people.data.network.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import unnamed.JsonUtil
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class MenuContentJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MenuContent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("menu")

  private val listOfMenuItemAdapter: JsonAdapter<List<MenuItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MenuItem::class.java), emptySet(), "menu")

  override fun fromJson(reader: JsonReader): MenuContent {
    var menu: List<MenuItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> menu = listOfMenuItemAdapter.fromJson(reader) ?: throw
            JsonUtil.unexpectedNull("menu", "menu", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // menu can be null here only when the key never appeared, since a null value has already
    // thrown.
    return MenuContent(
      menu = menu ?: throw JsonUtil.missingProperty("menu", "menu", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MenuContent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("menu")
    listOfMenuItemAdapter.toJson(writer, value_.menu)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("MenuContent").append(')') }
}
