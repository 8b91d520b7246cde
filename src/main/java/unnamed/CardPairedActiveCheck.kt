/*
 * Returns true only for a subscription that has not expired with a non-null RFID card; a null card
 * or an expired subscription gives false.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription

internal class CardPairedActiveCheck {

    suspend operator fun invoke(subscription: Subscription, rfidCard: RfidCard?) =
        !subscription.isExpired && rfidCard != null

}
