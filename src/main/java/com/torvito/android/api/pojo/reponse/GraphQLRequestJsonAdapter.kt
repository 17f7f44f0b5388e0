/*
 * Converts GraphQLRequest to and from JSON, where query, operationName and variables are all
 * mandatory and non-null. With no defaults to fill, there is no mask or reflective constructor.
 * Values collect into nullable locals, and the constructor is called only after the object closes.
 */
package com.torvito.android.api.pojo.reponse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

@Suppress("unused")
class GraphQLRequestJsonAdapter(moshi: Moshi) : JsonAdapter<GraphQLRequest>() {

  /**
   * Capacity 36 equals the length of "GeneratedJsonAdapter(GraphQLRequest)".
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("GraphQLRequest").append(')') }

  /**
   * Indices 0, 1 and 2 select query, operationName and variables.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("query",
      "operationName",
      "variables")

  /**
   * One String adapter serves both query and operationName.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "query")

  /**
   * Values typed Any decode to Moshi's generic forms, such as maps, lists, strings, booleans and
   * doubles for numbers.
   */
  private val mapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "variables")

  public override fun fromJson(reader: JsonReader): GraphQLRequest {
    var query: String? = null
    var operationName: String? = null
    var variables: Map<String, Any?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
       val _selectedName = reader.selectName(options)
      if (_selectedName == -1) {
        reader.skipName()
        reader.skipValue()
        continue
      }
      when (_selectedName) {
      // query
        0 -> {
          query = stringAdapter.fromJson(reader)
          // An explicit JSON null fails at once with a JsonDataException naming the key.
          if (query == null) {
            throw unexpectedNull("query", "query", reader)
          }
        }
      // operationName
        1 -> {
          operationName = stringAdapter.fromJson(reader)
          if (operationName == null) {
            throw unexpectedNull("operationName", "operationName", reader)
          }
        }
      // variables
        2 -> {
          variables = mapOfStringNullableAnyAdapter.fromJson(reader)
          if (variables == null) {
            throw unexpectedNull("variables", "variables", reader)
          }
        }
      }
    }
    reader.endObject()
    // A key that never appeared is still null here and raises missingProperty; a repeated key
    // keeps its last value.
    return GraphQLRequest(
        query = query ?: throw missingProperty("query", "query", reader),
        operationName = operationName ?: throw missingProperty("operationName",
            "operationName", reader),
        variables = variables ?: throw missingProperty("variables", "variables", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: GraphQLRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("query")
    stringAdapter.toJson(writer, value.query)
    writer.name("operationName")
    stringAdapter.toJson(writer, value.operationName)
    writer.name("variables")
    mapOfStringNullableAnyAdapter.toJson(writer, value.variables)
    writer.endObject()
  }
}
