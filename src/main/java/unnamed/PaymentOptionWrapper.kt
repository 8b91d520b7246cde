/*
 * Pairs a payment option with an optional icon and an integer view type.
 */
package unnamed

import android.graphics.drawable.Drawable
import com.lansanor.android.emsp.network.api.payment.models.PaymentOption

data class PaymentOptionWrapper(
    val item: PaymentOption,
    val icon: Drawable?,
    val viewType: Int,
) {
    companion object
}
