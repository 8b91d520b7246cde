package unnamed

/**
 * The subscription details screen's name of its view model, which AppModules2 registers as
 * [SubscriptionViewModelBase] (built as SubscriptionViewModel2 with the subscription id).
 */
typealias SubscriptionDetailsViewModel = SubscriptionViewModelBase
