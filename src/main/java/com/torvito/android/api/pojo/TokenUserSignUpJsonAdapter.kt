/*
 * Converts TokenUserSignUp to and from JSON with keys "jwt", "jwtRefresh", "_user" and "_legal".
 * fromJson gathers values in any order and tracks in mask0 which of the two defaulted parameters
 * appeared. If both appeared it calls the constructor directly; otherwise it calls Kotlin's
 * synthetic defaults constructor through reflection with the mask, so missing ones take their
 * declared default. That constructor is cached in constructorRef after the first lookup.
 */
package com.torvito.android.api.pojo

import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TokenUserSignUpJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TokenUserSignUp>() {
  /**
   * Indices 0 to 3 from this order drive the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("jwt", "jwtRefresh", "_user",
      "_legal")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "accessToken")

  private val nullableSessionInfoAdapter: JsonAdapter<SessionInfo?> =
      moshi.adapter(SessionInfo::class.java, emptySet(), "sessionInfo")

  private val nullableLegalUserInfoAdapter: JsonAdapter<LegalUserInfo?> =
      moshi.adapter(LegalUserInfo::class.java, emptySet(), "legals")

  @Volatile
  private var constructorRef: Constructor<TokenUserSignUp>? = null

  override fun fromJson(reader: JsonReader): TokenUserSignUp {
    reader.beginObject()
    var jwt: String? = null
    var jwtRefresh: String? = null
    var sessionInfo: SessionInfo? = null
    var legals: LegalUserInfo? = null
    // Bit 0 is jwt, bit 1 jwtRefresh, bit 2 sessionInfo, bit 3 legals; only the last two are ever
    // cleared, since only those parameters have defaults.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The token keys clear no bit because their parameters have no default to restore.
        0 -> jwt = nullableStringAdapter.fromJson(reader)
        1 -> jwtRefresh = nullableStringAdapter.fromJson(reader)
        2 -> {
          sessionInfo = nullableSessionInfoAdapter.fromJson(reader)
          // Cleared even for JSON null, so an explicit null and the default give the same result
          // here.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          legals = nullableLegalUserInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both "_user" and "_legal" seen leaves bits 2 and 3 cleared: -1 with those bits removed is
    // 0xfffffff3.
    return if (mask0 == 0xfffffff3.toInt()) {
      // Every parameter with a default was present, call the constructor directly.
      TokenUserSignUp(
          jwt = jwt,
          jwtRefresh = jwtRefresh,
          sessionInfo = sessionInfo,
          legals = legals
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<TokenUserSignUp> = this.constructorRef ?:
          TokenUserSignUp::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          SessionInfo::class.java, LegalUserInfo::class.java, Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      // Example: only "_user" present gives mask0 0xfffffffb, so bit 3 stays set and legals takes
      // its default null; bits 0 and 1 stay set but are ignored because those parameters declare
      // no default.
      localConstructor.newInstance(
          jwt,
          jwtRefresh,
          sessionInfo,
          legals,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all four keys in fixed order, including nulls for absent nested objects.
   */
  override fun toJson(writer: JsonWriter, value_: TokenUserSignUp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("jwt")
    nullableStringAdapter.toJson(writer, value_.jwt)
    writer.name("jwtRefresh")
    nullableStringAdapter.toJson(writer, value_.jwtRefresh)
    writer.name("_user")
    nullableSessionInfoAdapter.toJson(writer, value_.sessionInfo)
    writer.name("_legal")
    nullableLegalUserInfoAdapter.toJson(writer, value_.legals)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("TokenUserSignUp").append(')') }
}
