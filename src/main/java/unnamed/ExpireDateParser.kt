package unnamed

import java.time.format.DateTimeFormatter

/**
 * The format of a bookmark's expiry date in the addBookmark mutation: an ISO-8601 date and time
 * with its offset, such as 2024-05-01T10:15:30+01:00. Built on first use.
 */
val expireDateParser: Lazy<DateTimeFormatter> = lazy { DateTimeFormatter.ISO_OFFSET_DATE_TIME }
