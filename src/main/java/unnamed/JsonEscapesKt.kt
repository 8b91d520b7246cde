/*
 * Builds two 93-entry tables indexed by character code and uses the string table to write a
 * double-quoted, escaped string. A character whose code is 93 or more is never escaped. Also
 * parses boolean text without regard to case.
 */
package unnamed

// Escape sequences for control characters, the quote and the backslash, indexed by character code.
public val escapeStrings : kotlin.Array<kotlin.String?> = run {

    val answer = kotlin.arrayOfNulls<kotlin.String?>(93)


    // Example: code 31 gives the shifted digits 0, 0, 1 and f, so the entry is backslash, u, 001f.
    for (index in 0..31) answer[index] = "\\u" + (index shr 12).hexDigit() + (index shr 8).hexDigit() + (index shr 4).hexDigit() + index.hexDigit()

    answer['\"'.code] = "\\\""
    answer['\\'.code] = "\\\\"

    answer['\t'.code] = "\\t"
    answer['\b'.code] = "\\b"
    answer['\n'.code] = "\\n"
    answer['\r'.code] = "\\r"
    answer['\u000c'.code] = "\\f"
    answer
}

// 1 marks a character written as a \u escape; other entries hold the character that follows the backslash.
public val escapeBytes : kotlin.ByteArray = run {
    val answer = kotlin.ByteArray(93)


    for (index in 0..31) answer[index] = 1

    answer['\"'.code] = 0x22
    answer['\\'.code] = 0x5C


    // These replace the 1 written above for the same five codes.
    answer['\t'.code] = 0x74
    answer['\b'.code] = 0x62
    answer['\n'.code] = 0x6E
    answer['\r'.code] = 0x72
    answer['\u000c'.code] = 0x66
    answer
}

public fun kotlin.text.StringBuilder.appendQuoted(value : kotlin.String) : Unit {
    this.append('\"')

    var startIndex = 0

    for (idx in value.indices) {
        val char = value[idx]
        // The size check keeps codes of 93 and above out of the lookup, and those characters are
        // copied as they are.
        if (char.code < escapeStrings.size && escapeStrings[char.code] != null) {
            // Flushes the unescaped run from startIndex up to idx before writing the escape.
            this.append(value, startIndex, idx)
            this.append(escapeStrings[char.code])
            startIndex = idx + 1
        }
    }

    // startIndex is still 0 only when nothing was escaped. Example: for a"b, the code writes a,
    // then the escaped quote, and the tail from index 2 writes b.
    if (startIndex != 0) this.append(value, startIndex, value.length)
    else this.append(value)
    this.append('\"')
}

public fun kotlin.String.parseBooleanOrNull() : kotlin.Boolean? {
    // "TRUE" gives true, "False" gives false, and "yes" or "" give null.
    return if (this.equals("true", true)) true
    else if (this.equals("false", true)) false
    else null
}

private fun kotlin.Int.hexDigit() : kotlin.Char {
    // Uses only the low four bits, so 11 gives 'b' and 27 also gives 'b'.
    val code = this and 0x0F
    return (if (code < 10) code + '0'.code
    else code +
            'a'.code - 10).toChar()
}
