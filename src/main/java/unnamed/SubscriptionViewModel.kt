/*
 * Declares a view model that can refresh and exposes a flow of the nullable subscription.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import kotlinx.coroutines.flow.Flow

abstract class SubscriptionViewModel: BaseViewModel5() {
    abstract fun refresh()
    abstract fun observeSubscription(): Flow<Subscription?>
}
