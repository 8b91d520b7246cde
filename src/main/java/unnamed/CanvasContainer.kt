/*
 * Holds one AndroidCanvas, created per container instance.
 */
package unnamed

internal class CanvasContainer {
    val tracker = AndroidCanvas()
}
