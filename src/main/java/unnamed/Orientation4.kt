/*
 * Two layout directions, horizontal and vertical.
 */
package unnamed

enum class Orientation4 {
    Horizontal,
    Vertical,
}
