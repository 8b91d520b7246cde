/*
 * Holds a parse outcome in one value, either the Int index of the next unparsed character or a
 * ParseError.
 */
package unnamed

@JvmInline
internal value class ParseResult private constructor(val value: Any) {

    companion object {
        fun success(indexOfNextUnparsed: Int): ParseResult =
            ParseResult(indexOfNextUnparsed)

        fun failure(position: Int, message: () -> String): ParseResult =
            ParseResult(ParseError(position, message))
    }
}
