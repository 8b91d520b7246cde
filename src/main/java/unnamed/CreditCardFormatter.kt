package unnamed

import com.lansanor.android.emsp.network.api.payment.models.PaymentOptionsItem

/**
 * Display texts of a payment card: the masked card number and the expiry date.
 */
interface CreditCardFormatter {
    /** The card number reduced to its last four digits, e.g. "•••• 1234". */
    fun maskCarrierNumber(item: PaymentOptionsItem): String

    /** An ISO date ("yyyy-MM-dd") as "MM/yy". */
    fun formatExpiry(validUntilDate: String): String
}
