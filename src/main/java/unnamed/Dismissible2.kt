/*
 * A pointer-input handler that can also be dismissed.
 */
package unnamed

internal interface Dismissible2: PointerInputHandler {
    fun dismiss()
}
