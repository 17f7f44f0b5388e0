package unnamed

/**
 * Looks ahead from [position] and returns the encodation mode that packs the rest of [input] into
 * the fewest codewords: 0 (ASCII: one codeword a character, two digits share one), 1 (C40: upper
 * case, digits and space at two codewords per three values) or 2 (Text: the same for lower case).
 * Leaving [currentMode] costs one latch codeword, and ties keep [currentMode]. The C40 and Text
 * encoders call it on each triple boundary to decide whether to stay in their mode.
 */
fun findNextUpperCase(input: CharSequence, position: Int, currentMode: Int): Int {
    val costs = DoubleArray(3) { mode -> if (mode == currentMode) 0.0 else 1.0 }
    for (index in position until input.length) {
        val c = input[index]
        costs[0] += when {
            c in '0'..'9' -> 0.5
            c.code > 127 -> 2.0
            else -> 1.0
        }
        costs[1] += tripletValueCount(c, 'A'..'Z') * 2.0 / 3.0
        costs[2] += tripletValueCount(c, 'a'..'z') * 2.0 / 3.0
    }
    var bestMode = if (currentMode in 0..2) currentMode else 0
    var bestCost = Math.ceil(costs[bestMode])
    for (mode in 0..2) {
        val cost = Math.ceil(costs[mode])
        if (cost < bestCost) {
            bestCost = cost
            bestMode = mode
        }
    }
    return bestMode
}

/**
 * How many C40/Text values [c] takes when [basicLetters] are the letters of the basic set: one for
 * a space, digit or basic letter, two for other ASCII (shift then value), and two more for an
 * extended character (upper shift).
 */
private fun tripletValueCount(c: Char, basicLetters: CharRange): Int {
    if (c.code > 127) {
        return 2 + tripletValueCount((c.code - 128).toChar(), basicLetters)
    }
    return if (c == ' ' || c in '0'..'9' || c in basicLetters) 1 else 2
}
