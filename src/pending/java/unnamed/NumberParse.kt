package unnamed

public fun String.toFloatOrNull(): Float? {
    try {
        // Only strings matching the float pattern reach toFloat; any NumberFormatException still
        // yields null.
        return if (FloatValueRegex.value.matches(this)) toFloat() else null
    } catch (e: NumberFormatException) {
        return null
    }
}
fun String.toIntOrNull(): Int? {
    if (this.isEmpty()) return null
    var index = 0
    var negative = false
    // Positive results are capped at -Int.MAX_VALUE, so "2147483648" is rejected while
    // "-2147483648" is accepted.
    var limit = -2147483647
    val firstChar = this[0]
    // Only a leading '-' or '+' can sort below '0'; any other such character, or a lone sign,
    // gives null.
    if (firstChar < '0') {
        index++
        if (this.length == 1) return null
        when (firstChar) {
            '-' -> {
                negative = true; limit = Int.MIN_VALUE
            }

            '+' -> Unit
            else -> return null
        }
    }
    // Starts at the bound for the largest radix and is narrowed to limit / 10 on first need
    var limitBeforeMul = -59652323

    // Digits are accumulated as a negative number so that the minimum value fits
    var result = 0
    while (index < this.length) {
        val digit = Character.digit(this[index], 10)
        if (digit < 0) return null
        if (result < limitBeforeMul) {
            if (limitBeforeMul == -59652323) {
                limitBeforeMul = limit / 10
                if (result < limitBeforeMul) return null
            } else {
                return null
            }
        }
        result *= 10
        // Checked before subtracting, so result - digit can never pass the limit and wrap around.
        if (result < limit + digit) return null
        index++
        result -= digit
    }

    // Negating is safe because a positive result never went below -Int.MAX_VALUE.
    return if (negative) result else -result
}
public fun String.toLongOrNull(): Long? {
    if (this.isEmpty()) return null

    var index = 0
    var negative = false
    // Same scheme as the Int version: positive values stop at -Long.MAX_VALUE, and only a '-' sign
    // allows Long.MIN_VALUE.
    var limit = -9223372036854775807L

    val firstChar = this[0]
    if (firstChar < '0') {
        index++
        if (this.length == 1) return null

        when (firstChar) {
            '-' -> {
                negative = true
                limit = Long.MIN_VALUE
            }
            '+' -> Unit
            else -> return null
        }
    }

    // Starts at the bound for the largest radix and is narrowed to limit / 10 on first need
    var limitBeforeMul = -256204778801521550L

    // Digits are accumulated as a negative number so that the minimum value fits
    var result = 0L

    while (index < this.length) {
        val digit = Character.digit(this[index], 10)
        if (digit < 0) return null
        if (result < limitBeforeMul) {
            if (limitBeforeMul == -256204778801521550L) {
                limitBeforeMul = limit / 10
                if (result < limitBeforeMul) return null
            }
            else {
                return null
            }
        }

        result *= 10
        // Rejects the digit before subtraction so the accumulator cannot overflow.
        if (result < limit + digit) return null
        index++
        result -= digit
    }

    return if (negative) result else -result
}
