/*
 * Names two orientations, Vertical and Horizontal, as enum constants.
 */
package unnamed

enum class LazyLayoutItemProvider {
    Vertical, Horizontal
}
