package unnamed

/**
 * Check that two characters are a surrogate pair.
 *
 * @return `true` if the two characters are a surrogate pair, otherwise `false`.
 */
fun isSurrogatePair(high: Char, low: Char): Boolean {
    return checkSurrogatePair(high, low)
}

private fun checkSurrogatePair(high: Char, low: Char): Boolean {
    return Character.isHighSurrogate(high) && Character.isLowSurrogate(low)
}
