/*
 * Two-valued switch between min and max; no behaviour is attached here.
 */
package unnamed

enum class MinMaxMode {
    Min, Max
}
