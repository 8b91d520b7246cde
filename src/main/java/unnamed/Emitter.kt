package unnamed

import androidx.compose.ui.geometry.Offset

/**
 * Receives the events a pointer gesture sends out.
 */
internal interface Emitter {

    fun emit(event: Event)

    /** An event of the gesture. */
    sealed interface Event {
        /** The pointer is at [offset]. */
        class Position(val offset: Offset) : Event
    }
}
