package unnamed

import android.graphics.drawable.Drawable
import com.lansanor.android.emsp.network.api.payment.models.PaymentOptionsItem

/**
 * A stored card as a row of the payment options list (view type 0), with its loaded [icon]; a
 * disabled (expired) card can't be chosen.
 */
data class PaymentCardWrapper(
    val item: PaymentOptionsItem,
    val icon: Drawable?,
    val isDisabled: Boolean
) : ComparableItem {
    override val viewType: Int = 0

    override fun isSameItem(item: ComparableItem): Boolean = this == item
    override fun hasSameContent(item: ComparableItem): Boolean = this == item
}
