/*
 * Wraps a payment option so that list diffing can compare it. Both the same-item check and the
 * same-content check reduce to equals, which compares only the wrapped item, and hashCode uses
 * that same item.
 */
package unnamed

import com.lansanor.android.emsp.network.api.payment.models.PaymentOptionsItem

class PayPalItemWrapper(val item: PaymentOptionsItem) : ComparableItem {
    /**
     * Constant view type reported for every PayPal row.
     */
    override val viewType: Int = 5

    override fun isSameItem(item: ComparableItem): Boolean = this == item
    override fun hasSameContent(item: ComparableItem): Boolean = this == item

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PayPalItemWrapper) return false
        return item == other.item
    }

    override fun hashCode(): Int = item.hashCode()

    override fun toString(): String = "PayPalItemWrapper(item=$item)"
}
