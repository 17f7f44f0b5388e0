/*
 * Moshi adapter pair converting non-null "yyyy-MM-dd" strings such as "2021-03-09" to LocalDate
 * and back.
 */
package tv.zenbetix.people.data.network.response.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@Suppress("ClassName")
internal object LocalTimeConverter {
    private val timeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    @FromJson
    fun deserializeJson(field: String): LocalDate = LocalDate.parse(field, timeFormatter)


    @ToJson
    fun serializeJson(date: LocalDate): String = date.format(timeFormatter)
}
