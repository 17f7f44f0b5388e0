/*
 * Decides whether at least a limit of days, hours or minutes has passed since a stored timestamp
 * by comparing one calendar field of now with the same field of that timestamp. It covers a wrap
 * into the next year, day or hour.
 */
package unnamed

import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Calendar util for time interval
 */
internal object IntervalUtils {
    fun isWithinLimit(limit: Int, lastViewTime: Long, intervalUnit: TimeUnit): Boolean {
        // A timestamp of zero or below counts as never viewed, so the limit is treated as met.
        if (lastViewTime <= 0) {
            return true
        }

        val calendar = Calendar.getInstance()

        val referenceValue: Int
        val tempRef1: Int
        var reference2: Int

        // Any unit other than days or hours falls back to minutes.
        when(intervalUnit) {
            TimeUnit.DAYS -> {
                tempRef1 = calendar.get(Calendar.DAY_OF_YEAR)
                calendar.timeInMillis = lastViewTime
                // The maximum is read after the calendar is moved to the timestamp, so for days it
                // is the length of that timestamp's year.
                referenceValue = calendar.getActualMaximum(Calendar.DAY_OF_YEAR)
                reference2 = calendar.get(Calendar.DAY_OF_YEAR)
            }
            TimeUnit.HOURS -> {
                tempRef1 = calendar.get(Calendar.HOUR_OF_DAY)
                calendar.timeInMillis = lastViewTime
                referenceValue = calendar.getActualMaximum(Calendar.HOUR_OF_DAY)
                reference2 = calendar.get(Calendar.HOUR_OF_DAY)
            }
            else -> {
                tempRef1 = calendar.get(Calendar.MINUTE)
                calendar.timeInMillis = lastViewTime
                referenceValue = calendar.getActualMaximum(Calendar.MINUTE)
                reference2 = calendar.get(Calendar.MINUTE)
            }
        }

        calendar.clear()
        // For example, with days, today 3 and last view 360 in a 365-day year: 3 is not greater
        // than 360, so 3 + 365 - 360 = 8.
        reference2 = if(tempRef1 > reference2) {
            tempRef1 - reference2
        } else {
            tempRef1 + referenceValue - reference2
        }

        return reference2 >= limit
    }
}
