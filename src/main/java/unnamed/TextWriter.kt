/*
 * Declares a sink that accepts characters, strings, text and long values.
 */
package unnamed

interface TextWriter {
    fun appendChar(char: Char)
    fun appendString(text: String)
    fun appendText(text: String)
    fun appendLong(value: Long)
}
