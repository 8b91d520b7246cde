package unnamed

/**
 * Exposes appendCodePoint as an extension; inside it the StringBuilder member method wins
 * resolution, so the call delegates to it.
 */
fun StringBuilder.appendCodePoint(codePoint: Int): StringBuilder = appendCodePoint(codePoint)
