/*
 * Adapts an Emitter to a position callback by wrapping each Offset as a Position event.
 */
package unnamed

import androidx.compose.ui.geometry.Offset

internal class PositionForwarder(
    private val emitter: Emitter
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        emitter.emit(Emitter.Event.Position(offset))
    }
}
