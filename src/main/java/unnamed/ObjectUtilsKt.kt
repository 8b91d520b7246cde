/*
 * Returns the value's toString text, mapping null to an empty string.
 */
package unnamed

fun Any?.toSafeString(): String {
    return this?.toString() ?: ""
}
