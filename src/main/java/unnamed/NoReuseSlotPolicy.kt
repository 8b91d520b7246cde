package unnamed

/**
 * Clears all ids and never matches, so no slot is ever reused.
 */
private object NoReuseSlotPolicy : SlotReusePolicy {
    override fun clearSlots(slotIds: SlotReusePolicy.SlotIds) = slotIds.clear()

    override fun canReuse(slotId: Any?, reusableSlotId: Any?): Boolean = false
}
