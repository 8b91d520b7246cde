package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription

/**
 * Both streams hold nullable values, so observers must handle null as well as a result.
 */
abstract class SubscriptionsViewModel : BaseViewModel5() {
    abstract val subscriptions: ValueStream<List<Subscription>?>
    abstract val hasSubscriptions: ValueStream<Boolean?>

    abstract fun refresh()
}
