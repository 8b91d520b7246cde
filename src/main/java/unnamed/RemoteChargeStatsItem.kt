package unnamed

data class RemoteChargeStatsItem(
    val type: UiText,
    val isEnabled: Boolean,
    val iconDrawableRes: Int,
    val iconDrawableResDisabled: Int,
    val value: UiText
) :
    DiffItem {
    /**
     * Every item reports index 0, so the index checks always match between two of these items.
     */
    override val index: Int = 0

    // Only a changed value with an unchanged enabled state is reported as a diff
    override fun diffValue(item: DiffItem): UiText? =
        if (this.index != item.index) null
        else if ((item as RemoteChargeStatsItem).value != value && item.isEnabled == isEnabled) item.value
        else null

    /**
     * With equal indexes, two items count as the same entry only when their type texts are equal.
     */
    override fun isSameType(item: DiffItem): Boolean =
        this.index == item.index && (item as RemoteChargeStatsItem).type == this.type
}
