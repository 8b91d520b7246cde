package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.BillingInfoBody
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscriber

/**
 * use this to fetch the subscriber, determine the billingInfo backend endpoint and then update the billinginfo
 */
class BillingInfoUpdater(
    private val api: ChargeAndPayApi,
) : SetBillingInfoUseCase {

    /**
     * A failed subscriber fetch is returned unchanged and no billing write is attempted.
     */
    override suspend fun updateBillingInfo(
        billingInfoBody: BillingInfoBody
    ): ApiResult<Unit> {
        return when (val subscriberResult = api.getSubscriber()) {
            is ApiResult.Failure -> subscriberResult
            is ApiResult.Success -> submitBillingInfoSuspend(subscriberResult.value, billingInfoBody)
        }
    }

    private suspend fun submitBillingInfoSuspend(
        subscriber: Subscriber,
        billingInfoBody: BillingInfoBody
    ): ApiResult<Unit> {
        val writeResult = if (subscriber.billingInfoCompleted) {
            api.updateBillingInfo(billingInfoBody)
        } else {
            api.saveBillingInfo(billingInfoBody)
        }

        // make sure we don't keep using stale subscriber data in the cache
        (api as? CachingChargeAndPayApi)?.let { it.clearCachedSubscriber() }
        // The cached subscriber is cleared after the write whether it succeeded or failed, and
        // only when the api is the caching implementation.
        return writeResult
    }
}
