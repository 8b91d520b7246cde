/*
 * Single-method callback receiving a pixel amount, usable as a lambda.
 */
package unnamed

fun interface PixelListener {
    fun onPixels(pixels: Float)
}
