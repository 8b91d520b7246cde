package unnamed

/**
 * Feature flag that lets PayPal be offered among the payment options.
 */
val paypalFeature: String = FeatureKey.of("paypal").value

/** View type of a card option in the add-payment option list. */
const val CARD_VIEW_TYPE = 0

/** View type of the PayPal option in the add-payment option list. */
const val PAYPAL_VIEW_TYPE = 1
