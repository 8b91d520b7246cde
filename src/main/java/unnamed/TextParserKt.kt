/*
 * Parses a digit range of a character sequence into an int, with a variant that checks for
 * overflow, and wraps the results of receiver mappers.
 */
package unnamed

/**
 * A null result from the mapper becomes null, and any other result is wrapped as a present value.
 */
internal fun <T1, T2> applyAndWrap(mapper: ReceiverMapper<in T1, T2>, receiver: T1, value: T2): MatchResult2? {
    val result = mapper.map(receiver, value)
    if (result == null) {
        return null
    } else {
        return MatchResult2.PresentValue(result)
    }
}

private fun CharSequence.parseDigits(startIndex: Int, endIndex: Int): Int {
    var num = 0
    // The start index is included and the end index is not, so an empty range returns 0.
    for (i in startIndex..<endIndex) {
        val digit = this[i].digitValue()
        num = num * 10 + digit
    }
    return num
}

private fun CharSequence.parseDigitsOrNull(startIndex: Int, endIndex: Int): Int? {
    var num = 0
    for (i in startIndex..<endIndex) {
        val digit = this[i].digitValue()
        // null means the next digit would make the number overflow
        if (num > (Int.MAX_VALUE - digit) / 10) return null
        num = num * 10 + digit
    }
    return num
}

internal fun CharSequence.parseInt(startIndex: Int, endIndex: Int): Int {
    return parseDigits(startIndex, endIndex)
}

internal fun CharSequence.parseIntOrNull(startIndex: Int, endIndex: Int): Int? {
    return parseDigitsOrNull(startIndex, endIndex)
}
