/*
 * Copies the characters from startIndex until endIndex into destination, starting at
 * destinationOffset.
 */
package unnamed

public inline fun String.copyChars(
    destination: CharArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int
) {
    (this as java.lang.String).getChars(startIndex, endIndex, destination, destinationOffset)
}
