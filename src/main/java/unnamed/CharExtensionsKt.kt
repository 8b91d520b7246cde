/*
 * Treats only ASCII '0' through '9' as digits, accepting no other Unicode digits.
 */
package unnamed

internal fun Char.isDigit(): Boolean = this in '0' .. '9'
