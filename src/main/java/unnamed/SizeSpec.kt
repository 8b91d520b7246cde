/*
 * Describes a width and height; isFixed is false unless overridden.
 */
package unnamed

interface SizeSpec {
    val width: Float
    val height: Float
    val isFixed: Boolean get() = false
}
