/*
 * Formats payment option details for display through Android string resources and java.time.
 */
package unnamed

import android.content.Context
import com.lansanor.android.emsp.network.api.payment.models.PaymentOptionsItem
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class PaymentCardFormatter(
    private val context: Context,
) : CreditCardFormatter {
    /**
     * Keeps the last four characters, or the whole number if it is shorter, and fills them into
     * the string resource.
     */
    override fun maskCarrierNumber(item: PaymentOptionsItem) =
        context.getString(
            R.string.payment_method_carrier_number,
            item.carrierNumber.takeLast(4),
        )

    /**
     * Expects an ISO yyyy-MM-dd date and throws DateTimeParseException otherwise; the output is a
     * two-digit month and year.
     */
    override fun formatExpiry(validUntilDate: String): String {
        return LocalDate.parse(validUntilDate).format(DateTimeFormatter.ofPattern("MM/yy"))
    }
}
