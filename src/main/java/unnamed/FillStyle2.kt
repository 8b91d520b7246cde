/*
 * Lists the two fill styles, Filled and Outlined.
 */
package unnamed

internal enum class FillStyle2 {
    Filled,
    Outlined,
}
