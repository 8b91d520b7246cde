package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Voucher

/**
 * Display texts of the user's vouchers: the total remaining credit and one row per voucher.
 */
interface VoucherMapper {
    /** The summed remaining credit, in the first voucher's currency; "" without vouchers. */
    fun formatTotal(coupons: List<Voucher>): String

    fun formatVoucher(coupon: Voucher): VoucherUiModel
}
