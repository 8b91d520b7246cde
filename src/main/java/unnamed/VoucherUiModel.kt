/*
 * Holds a voucher's code, credits and expiry as display-ready strings.
 */
package unnamed

data class VoucherUiModel(
    val code: String,
    val remainingCredit: String,
    val originalCredit: String,
    val expiresAt: String,
)
