package tv.zenbetix.people.data.network.response.json

import unnamed.FromJson
import unnamed.ToJson
import `j$`.time.LocalDate
import `j$`.time.format.DateTimeFormatter

@Suppress("ClassName")
internal object LocalTimeConverter {
    private val timeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    @FromJson
    fun deserializeJson(field: String): LocalDate = LocalDate.parse(field, timeFormatter)


    @ToJson
    fun serializeJson(date: LocalDate): String = date.format(timeFormatter)
}
