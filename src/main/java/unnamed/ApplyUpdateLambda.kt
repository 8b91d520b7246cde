/*
 * Function object that sets a MutableSettings' layoutDirection; invoke only forwards to
 * applyUpdate.
 */
package unnamed

object ApplyUpdateLambda : (MutableSettings, LayoutDirection) -> Unit {
    fun applyUpdate(receiver: MutableSettings, it: LayoutDirection) {
        receiver.layoutDirection = it
    }

    override fun invoke(receiver: MutableSettings, it: LayoutDirection) {
        applyUpdate(receiver, it)
    }
}
