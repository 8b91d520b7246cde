package unnamed

/**
 * The following submodule contains:
 *  * Functions for verifying if a given token needs quoting or not
 *  * Functions for escaping quoting in a token string
 */

private val separators = setOf(
    '(', ')', '<', '>', '@',
    ',', ';', ':', '\\', '"',
    '/', '[', ']', '?', '=',
    '{', '}', ' ', '\t', '\n',
    '\r'
)

/**
 * An empty string or one with a separator is quoted; any other string is returned unchanged.
 */
fun String.quoteIfNeeded(): String = when {
    needsQuoting(this) -> quote()
    else -> this
}

/**
 * True when s is wrapped in quotes and every inner quote has an odd run of backslashes before it,
 * e.g. "a\"b" passes and "a"b" fails.
 */
private fun isQuotedString(s: String): Boolean {
    if (s.length < 2) return false
    if (s.first() != '"' || s.last() != '"') return false
    var i = 1
    loop@ while (i < s.length) {
        val nextIndex = s.indexOf('"', startIndex = i)
        // The quote at the last index closes the string.
        if (nextIndex == s.lastIndex) break@loop
        var numQuotePrecedingBackslashes = 0
        var j = nextIndex - 1
        // j never goes below 0 because s[0] is a quote, which stops the backslash scan.
        while (s[j] == '\\') {
            numQuotePrecedingBackslashes++
            j--
        }
        // An even count means the backslashes escape each other, so the quote is bare.
        if (numQuotePrecedingBackslashes % 2 == 0) return false
        i = nextIndex + 1
    }
    return true
}

internal fun needsQuoting(s: String): Boolean {
    if (s.isEmpty()) return true  // An empty string should always be quoted
    if (isQuotedString(s)) return false  // An already quoted string does not need quoting
    return s.any { it in separators }
}

/**
 * Wraps the string in double quotes, escaping backslashes, quotes, tabs and line breaks.
 */
fun String.quote(): String = buildString {
    appendEscaped(this@quote, this@buildString)
}

/**
 * Appends [s] to [out] in double quotes, escaping special characters.
 */
private fun appendEscaped(s: String, out: StringBuilder) {
    out.append("\"")
    for (c in s) {
        when (c) {
            '\\' -> out.append("\\\\")
            '"' -> out.append("\\\"")
            '\n' -> out.append("\\n")
            '\r' -> out.append("\\r")
            '\t' -> out.append("\\t")
            else -> out.append(c)
        }
    }
    out.append("\"")
}
