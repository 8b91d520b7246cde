package unnamed

import androidx.compose.ui.focus.i

private object CanFocusHolder : i {

    private var canFocus: Boolean? = null

    override fun e(value: Boolean) {
        canFocus = value
    }

    /**
     * Throws until e has been called, and again after resetCanFocus.
     */
    override fun g(): Boolean {
        return canFocus ?: throwIllegalStateException("canFocus is read before it is written")
    }

    fun isCanFocusSet() = canFocus != null

    fun resetCanFocus() {
        canFocus = null
    }
}
