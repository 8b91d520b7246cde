/*
 * True only when card delivery is required and no delivery address is present.
 */
package unnamed

import com.lansanor.android.emsp.subscriptions.subscribe.repository.SubscriptionFormState

val SubscriptionFormState.deliveryAddressRequired : Boolean get() = requiresCardDelivery() && !hasDeliveryAddress()
