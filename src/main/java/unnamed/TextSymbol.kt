/*
 * Wraps a string so that toString returns it unchanged.
 */
package unnamed

internal class TextSymbol(private val symbol: String) {
    override fun toString() = symbol
}
