/*
 * Receives gesture events, with positions and deltas passed as Long values.
 */
package unnamed

interface GestureCallbacks {
    fun onMove(point: Long)

    fun onStart(startPoint: Long)

    fun onFinish()

    fun onDelta(delta: Long)

    fun onCancel()

    fun onStop()
}
