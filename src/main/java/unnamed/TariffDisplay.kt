package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Tariff
import java.text.NumberFormat
import java.util.Currency

/**
 * The tariff's monthly fee as the subscription details screen shows it: in the tariff's currency,
 * formatted for the device's locale, e.g. "€9.99".
 */
val Tariff.display: String
    get() = NumberFormat.getCurrencyInstance()
        .apply { currency = Currency.getInstance(this@display.currency) }
        .format(subscriptionMonthlyFee)
