/*
 * Moshi adapter pair mapping offset date-time strings to and from OffsetDateTime through one
 * shared formatter; null maps to null both ways.
 */
package tv.zenbetix.people.data.network.response.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder

@Suppress("ClassName")
object DateTimeConverter {

    /**
     * Parses text like "2020-05-01T10:15:30+0200"; pattern "Z" reads and writes offsets as +HHMM,
     * so UTC is written as "+0000", not "Z".
     */
    val formatter: DateTimeFormatter = DateTimeFormatterBuilder()
        .append(DateTimeFormatter.ISO_LOCAL_DATE)
        .appendLiteral("T")
        .append(DateTimeFormatter.ISO_LOCAL_TIME)
        .appendPattern("Z")
        .toFormatter()

    @FromJson
    fun fromNetworkValue(value: String?): OffsetDateTime? = value?.let {
        val f = formatter
        OffsetDateTime.parse(it, f)
    }

    @ToJson
    fun toNetworkValue(time: OffsetDateTime?): String? = time?.format(formatter)
}
