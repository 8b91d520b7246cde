/*
 * Singleton FocusProperties whose canFocus is kept in a nullable field, so reads fail until it is
 * written. isCanFocusSet lets callers check before reading, and resetCanFocus makes the value
 * unset again.
 */
package unnamed

import androidx.compose.ui.focus.FocusProperties

private object CanFocusHolder : FocusProperties {

    private var canFocusValue: Boolean? = null

    /**
     * Throws until it has been written, and again after resetCanFocus.
     */
    override var canFocus: Boolean
        get() = canFocusValue ?: throw IllegalStateException("canFocus is read before it is written")
        set(value) {
            canFocusValue = value
        }

    fun isCanFocusSet() = canFocusValue != null

    fun resetCanFocus() {
        canFocusValue = null
    }
}
