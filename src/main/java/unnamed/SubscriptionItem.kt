package unnamed

/**
 * One subscription as a card of the subscriptions carousel: [contractId] is reported when the
 * card is tapped; [price] is the monthly fee, shown with the period after it.
 */
data class SubscriptionItem(
    val contractId: String,
    val title: String,
    val description: String,
    val price: String,
    val isActive: Boolean,
    val isExpired: Boolean
)
