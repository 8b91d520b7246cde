/*
 * Keeps cards linked to the given subscription id whose status is ready to pair, active or
 * inactive; a null id matches nothing.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard

val validStates = listOf(
  RfidCard.State.ReadyToPair,
  RfidCard.State.Active,
  RfidCard.State.Inactive
)

fun List<RfidCard>.filterCards(subId: String?): List<RfidCard> {
  return filter { card ->
    card.subscriptionId != null &&
      card.subscriptionId == subId &&
      validStates.contains(card.status)
  }
}
