package unnamed

/**
 * What the account screen shows about the default payment card: its formatted expiry date (empty
 * for PayPal, which has none) and whether it is still valid.
 */
data class DetailsState(
    val expiryDate: String,
    val status: ExpiryStatus,
)
