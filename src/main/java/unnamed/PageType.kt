package unnamed

/**
 * Where the result page of a subscription flow leads: back to the subscription, or on to pairing a
 * new card.
 */
enum class PageType {
    SubscriptionOverview,
    PairNewCard,
}
