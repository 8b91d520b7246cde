package unnamed

import com.lansanor.android.emsp.subscriptions.subscribe.repository.SubscriptionFormState

/**
 * True when the subscriber orders a new RFID card, which is sent by post.
 */
fun SubscriptionFormState.requiresCardDelivery(): Boolean = orderAnRfidCard

/**
 * True when the card goes to an address the form already holds, the invoice address.
 */
fun SubscriptionFormState.hasDeliveryAddress(): Boolean = invoiceAddressSameAsDeliveryAddress
