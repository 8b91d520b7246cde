/*
 * Classifies a payment option's expiry against the date from the injected Dated: options matching
 * isPayPal are always Valid, and others are compared by the last day of their expiry month.
 */
package unnamed

import com.lansanor.android.emsp.network.api.payment.models.PaymentOptionsItem
import com.lansanor.android.emsp.network.api.payment.models.isPayPal
import java.time.LocalDate

class PaymentExpiryValidator(
    private val timeProvider: Dated,
) : PaymentOptionValidator {

    override fun validate(paymentOption: PaymentOptionsItem): ExpiryStatus {
        if (paymentOption.isPayPal()) {
            return ExpiryStatus.Valid
        }

        val now = timeProvider.date
        // LocalDate.of throws a DateTimeException for a month outside 1 to 12.
        val expiryDate = LocalDate.of(
            paymentOption.expiryYear,
            paymentOption.expiryMonth,
            1,
        ).run { withDayOfMonth(lengthOfMonth()) } // set the date to the last day of the month

        return when {
            now.isAfter(expiryDate) -> ExpiryStatus.Expired
            // A February expiry in a non-leap year ends on the 28th: on the 15th, one month later
            // is in March, so AlmostExpired; on 1 March it is Expired.
            now.plusMonths(1L).isAfter(expiryDate) -> ExpiryStatus.AlmostExpired
            else -> ExpiryStatus.Valid
        }
    }
}
