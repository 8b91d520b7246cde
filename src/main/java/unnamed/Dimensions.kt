/*
 * Describes an object with integer width and height, a count and a release step.
 */
package unnamed

interface Dimensions {

    val width: Int

    val height: Int

    fun count(): Int

    fun release()

    companion object
}
