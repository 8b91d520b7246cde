/*
 * Holds a drag's clip data, local state and flags behind read-only getters; they start as null,
 * null and 0.
 */
package unnamed

import android.content.ClipData

class DragData {
    private var clipData: ClipData? = null
    private var localState: Any? = null
    private var flags: Int = 0

    fun getClipData(): ClipData? = clipData

    fun getFlags(): Int {
        return this.flags
    }

    fun getLocalState(): Any? = localState
}
