package unnamed

import com.lansanor.android.emsp.network.api.payment.models.PaymentOptionsItem

/**
 * Checks a stored payment option's expiry month against today.
 */
interface PaymentOptionValidator {
    fun validate(paymentOption: PaymentOptionsItem): ExpiryStatus

    /**
     * The same answer as [validate].
     */
    fun expiryStatus(paymentOption: PaymentOptionsItem): ExpiryStatus = validate(paymentOption)
}
