package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.BillingInfoBody

/**
 * Writes the subscriber's billing info (tax number, payment account and address) to the backend.
 */
interface SetBillingInfoUseCase {
    suspend fun updateBillingInfo(billingInfoBody: BillingInfoBody): ApiResult<Unit>
}
