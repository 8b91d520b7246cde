package unnamed

/**
 * Blank is checked over the whole text, from 0 to length.
 */
fun AnnotatedText.isBlank(): Boolean = isBlankInRange(0, length)
