/*
 * Three plain enum constants with no properties or behavior of their own.
 */
package unnamed

enum class CrossingState {
    CROSSED,
    NOT_CROSSED,
    COLLAPSED
}
