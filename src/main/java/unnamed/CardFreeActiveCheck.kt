/*
 * Returns true only for a subscription that has not expired with no RFID card; a non-null card or
 * an expired subscription gives false.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription

internal class CardFreeActiveCheck {

    suspend operator fun invoke(subscription: Subscription, rfidCard: RfidCard?) =
        !subscription.isExpired && rfidCard == null

}
