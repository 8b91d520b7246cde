/*
 * Abstract contract exposing nullable subscription and presence flows, plus refresh(), for
 * concrete view models.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import kotlinx.coroutines.flow.Flow

abstract class SubscriptionsViewModel : BaseViewModel5() {
    abstract val subscriptions: Flow<List<Subscription>?>
    abstract val hasSubscriptions: Flow<Boolean?>

    abstract fun refresh()
}
