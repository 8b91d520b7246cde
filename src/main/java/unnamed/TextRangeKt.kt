package unnamed

import androidx.compose.ui.text.TextRange

// Packs start into the high 32 bits and end into the low 32 bits.
private fun packRange(start: Int, end: Int): Long {
    require(start >= 0) { "start cannot be negative. [start: $start, end: $end]" }
    require(end >= 0) { "end cannot be negative. [start: $start, end: $end]" }
    // The mask stops a sign-extended end from overwriting start; start 2, end 5 packs to
    // 0x0000000200000005.
    return (start.toLong() shl 32) or (end.toLong() and 0xFFFFFFFFL)
}

/**
 * A collapsed range where start equals end.
 */
fun rangeOfIndex(index: Int): Long = rangeOf(index, index)

fun rangeOf(start: Int, end: Int) =
    TextRange.fromPacked(packRange(start, end))

fun Long.coerceRange(minimumValue: Int, maximumValue: Int): Long {
    val startValue = TextRange.start(this).coerceIn(minimumValue, maximumValue)
    val endValue = TextRange.end(this).coerceIn(minimumValue, maximumValue)

    // Returns the same packed value when both ends were already in bounds.
    return if ((startValue == TextRange.start(this)) && (endValue == TextRange.end(this))) this else rangeOf(startValue, endValue)
}

/**
 * Substring extension function which accepts a range in the form of TextRange
 */
fun CharSequence.substringInRange(range: Long): String {
    // Uses min and max so a reversed range still yields a forward substring.
    return subSequence(TextRange.min(range), TextRange.max(range)).toString()
}
