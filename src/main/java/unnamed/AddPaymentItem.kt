package unnamed

/** The "add payment method" row that ends the payment options list (view type 1). */
object AddPaymentItem : ComparableItem {
    override val viewType: Int = 1

    override fun isSameItem(item: ComparableItem): Boolean = item is AddPaymentItem

    override fun hasSameContent(item: ComparableItem): Boolean = item is AddPaymentItem
}
