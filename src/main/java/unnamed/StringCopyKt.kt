/*
 * Copies every character of the string into dst, starting at dstOffset, through copyChars.
 */
package unnamed

public fun String.copyString(dst: CharArray, dstOffset: Int) {
    copyStringInner(dst, dstOffset)
}

private fun String.copyStringInner(destination: CharArray, destinationOffset: Int): Unit =
    copyChars(destination, destinationOffset, 0, length)
