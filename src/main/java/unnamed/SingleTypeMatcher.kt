package unnamed

/**
 * An object designed to be compared to other items of the same type.
 */
object SingleTypeMatcher : ComparableItem {
    /**
     * There is only one instance, so identity and content always match.
     */
    override fun isSameItem(item: ComparableItem): Boolean = item is SingleTypeMatcher

    override fun hasSameContent(item: ComparableItem): Boolean = item is SingleTypeMatcher

    override val viewType: Int = 2
}
