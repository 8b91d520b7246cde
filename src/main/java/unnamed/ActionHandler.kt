/*
 * Extends BottomSheetStateHolder with a suspending ChargeAction handler that returns a Boolean.
 */
package unnamed

interface ActionHandler : BottomSheetStateHolder {
    suspend fun handleAction(action: ChargeAction): Boolean
}
