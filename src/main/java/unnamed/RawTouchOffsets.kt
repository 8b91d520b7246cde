package unnamed

import android.view.MotionEvent

/**
 * Converts a pointer's raw screen coordinates into one packed offset.
 */
internal object RawTouchOffsets {
    // Packs the pointer's raw screen coordinates into a single offset value.
    fun packedRawOffset(motionEvent: MotionEvent, index: Int): Long {
        return Offset2.of(motionEvent.getRawX(index), motionEvent.getRawY(index))
    }
}
