/*
 * Turns Voucher models into display text: a summed remaining-credit total, and a per-voucher UI
 * model with formatted amounts and a localized expiry line, using the injected currency and date
 * formatters.
 */
package unnamed

import android.content.res.Resources
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Voucher
import java.time.ZonedDateTime
import java.util.Date

class VoucherFormatter(
    private val resources: Resources,
    private val currencyFormatter: CurrencyFormatter,
    private val chargeAndPayDateFormatter: DateFormatter
) : VoucherMapper {

    override fun formatTotal(coupons: List<Voucher>): String {
        // An empty list gives an empty string rather than a zero amount; otherwise the first
        // voucher's currency labels the sum, e.g. credits 5.0 and 2.5 give Money(7.5, first
        // currency).
        if (coupons.isEmpty()) return ""
        var totalCoupons = 0.0
        coupons.forEach { totalCoupons += it.remainingCredit }
        return currencyFormatter.format(Money(totalCoupons, coupons.first().currency))
    }

    override fun formatVoucher(coupon: Voucher): VoucherUiModel {
        val remainingCredit = coupon.remainingCredit
        val actualCost = currencyFormatter.format(Money(remainingCredit, coupon.currency))

        val changeAmount = coupon.originalCredit
        val changeAmountString = currencyFormatter.format(Money(changeAmount, coupon.currency))

        // expiresAt must be a zoned ISO timestamp; any other text makes ZonedDateTime.parse throw,
        // and the exception leaves this method.
        val promoEndDate = ZonedDateTime.parse(coupon.expiresAt).toInstant().let(Date::from)
        val couponExpirationDate = resources.getString(
            R.string.voucher_expiration_date,
            chargeAndPayDateFormatter.format(promoEndDate)
        )

        // A null voucher code is shown as an empty string.
        return VoucherUiModel(
            code = coupon.code ?: "",
            remainingCredit = actualCost,
            originalCredit = changeAmountString,
            expiresAt = couponExpirationDate
        )
    }
}
