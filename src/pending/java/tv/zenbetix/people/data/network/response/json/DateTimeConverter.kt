package tv.zenbetix.people.data.network.response.json

import unnamed.FromJson
import unnamed.ToJson
import `j$`.time.OffsetDateTime
import `j$`.time.format.DateTimeFormatter
import `j$`.time.format.DateTimeFormatterBuilder

@Suppress("ClassName")
object DateTimeConverter {

    private val formatter = DateTimeFormatterBuilder()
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
