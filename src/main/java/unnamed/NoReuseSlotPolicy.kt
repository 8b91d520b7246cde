/*
 * Turns off slot reuse in subcomposition: no slots are kept for reuse, and no two slots count as
 * compatible.
 */
package unnamed

import androidx.compose.ui.layout.SubcomposeSlotReusePolicy

private object NoReuseSlotPolicy : SubcomposeSlotReusePolicy {
    override fun getSlotsToRetain(slotIds: SubcomposeSlotReusePolicy.SlotIdsSet) = slotIds.clear()

    override fun areCompatible(slotId: Any?, reusableSlotId: Any?): Boolean = false
}
