/*
 * Wraps another ChargeAndPayApi and forwards each call to it, adding an in-memory copy of the last
 * successful subscriber result. getSubscriber returns the stored copy once one exists and
 * otherwise fetches and stores it. getSubscriberInfo always fetches, and on success it replaces
 * the copy. The copy is dropped on any login state change and by clearCachedSubscriber, so the
 * next getSubscriber goes back to the wrapped API. Failed results are never stored, so an error is
 * retried on the next call.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.BillingInfoBody
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Car
import com.lansanor.android.emsp.network.api.chargeAndPay.models.ChargingRecord
import com.lansanor.android.emsp.network.api.chargeAndPay.models.ContractSignRequestBody
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Invoice
import com.lansanor.android.emsp.network.api.chargeAndPay.models.PairCardResponse
import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscriber
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Tariff
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Vouchers

/**
 * Also implements LoginStateHandler so it can be told to forget subscriber data whenever the
 * session changes.
 */
class CachingChargeAndPayApi(
    private val chargeAndPayApi: ChargeAndPayApi,
) : ChargeAndPayApi, LoginStateHandler {

    /**
     * Holds only a Success, never an error, so a cache hit always yields data; null means the next
     * getSubscriber must ask the wrapped API.
     */
    private var cachedSubscriber: ApiResult.Success<Subscriber>? = null

    override suspend fun redeemCode(code: String): ApiResult<Unit> {
        return chargeAndPayApi.redeemCode(code)
    }

    override suspend fun getChargingRecords(offset: Int, limit: Int): ApiResult<List<ChargingRecord>> {
        return chargeAndPayApi.getChargingRecords(offset, limit)
    }

    override suspend fun getSubscriber(): ApiResult<Subscriber> {
        // Cache hit: the stored Success is returned without a network call, however old it is,
        // until something clears the cache.
        if (cachedSubscriber != null) {
            // The cast cannot fail because only Success values are ever assigned; it is needed
            // because a mutable property is not smart-cast after the null check.
            return cachedSubscriber as ApiResult.Success<Subscriber>
        }

        // Cache miss: the wrapped result is returned as is and stored only when it is a Success,
        // so an error leaves the cache empty and the next call tries again.
        return chargeAndPayApi.getSubscriber().also { result ->
            if (result is ApiResult.Success) {
                cachedSubscriber = result
            }
        }
    }

    override suspend fun getVouchers(): ApiResult<Vouchers> {
        return chargeAndPayApi.getVouchers()
    }

    /**
     * isLoggedIn is ignored, so both login and logout clear the cache and a subscriber fetched in
     * one session is not served in the next.
     */
    override suspend fun updateLoginState(isLoggedIn: Boolean) {
        cachedSubscriber = null
    }

    override suspend fun getTariffs(): ApiResult<List<Tariff>> {
        return chargeAndPayApi.getTariffs()
    }

    override suspend fun getCars(): ApiResult<List<Car>> {
        return chargeAndPayApi.getCars()
    }

    /**
     * Same effect as a login state change, but it can be called without suspending.
     */
    fun clearCachedSubscriber() {
        cachedSubscriber = null
    }

    override suspend fun getRfidCards(): ApiResult<List<RfidCard>> {
        return chargeAndPayApi.getRfidCards()
    }

    override suspend fun pairCard(subscriptionId: String, cardNumber: String): ApiResult<PairCardResponse> {
        return chargeAndPayApi.pairCard(subscriptionId, cardNumber)
    }

    override suspend fun deleteRfidCard(cardId: String): ApiResult<Unit> {
        return chargeAndPayApi.deleteRfidCard(cardId)
    }

    override suspend fun updateBillingInfo(request: BillingInfoBody): ApiResult<Unit> {
        return chargeAndPayApi.updateBillingInfo(request)
    }

    override suspend fun addCar(car: Car): ApiResult<Unit> {
        return chargeAndPayApi.addCar(car)
    }

    override suspend fun getTariffOptions(): ApiResult<List<Tariff>> {
        return chargeAndPayApi.getTariffOptions()
    }

    override suspend fun saveBillingInfo(request: BillingInfoBody): ApiResult<Unit> {
        return chargeAndPayApi.saveBillingInfo(request)
    }

    override suspend fun getChargingRecord(chargeRecordId: String): ApiResult<ChargingRecord> {
        return chargeAndPayApi.getChargingRecord(chargeRecordId)
    }

    override suspend fun blockRfidCard(cardId: String): ApiResult<Unit> {
        return chargeAndPayApi.blockRfidCard(cardId)
    }

    override suspend fun activateRfidCard(cardId: String): ApiResult<Unit> {
        return chargeAndPayApi.activateRfidCard(cardId)
    }

    override suspend fun getSubscription(subscriptionId: String): ApiResult<Subscription> {
        return chargeAndPayApi.getSubscription(subscriptionId)
    }

    override suspend fun getRfidCard(cardNumber: String): ApiResult<RfidCard> {
        return chargeAndPayApi.getRfidCard(cardNumber)
    }

    override suspend fun getSubscriptionDetails(subscriptionId: String): ApiResult<Subscription> {
        return chargeAndPayApi.getSubscriptionDetails(subscriptionId)
    }

    override suspend fun signContract(signContractRequest: ContractSignRequestBody): ApiResult<Subscription> {
        return chargeAndPayApi.signContract(signContractRequest)
    }

    override suspend fun getAvailableTariffs(): ApiResult<List<Tariff>> {
        return chargeAndPayApi.getAvailableTariffs()
    }

    override suspend fun linkPcid(subscriptionId: String, pcid: String): ApiResult<Subscription> {
        return chargeAndPayApi.linkPcid(subscriptionId, pcid)
    }

    override suspend fun getSubscriptions(): ApiResult<List<Subscription>> {
        return chargeAndPayApi.getSubscriptions()
    }

    override suspend fun cancelSubscription(subscriptionId: String): ApiResult<Subscription> {
        return chargeAndPayApi.cancelSubscription(subscriptionId)
    }

    override suspend fun updateCar(carId: String, car: Car): ApiResult<Unit> {
        return chargeAndPayApi.updateCar(carId, car)
    }

    /**
     * Unlike getSubscriber this always calls the wrapped API, and a success overwrites the cache
     * so later getSubscriber calls return this fresher data.
     */
    override suspend fun getSubscriberInfo(): ApiResult<Subscriber> {
        return chargeAndPayApi.getSubscriberInfo().also { result ->
            if (result is ApiResult.Success) {
                cachedSubscriber = result
            }
        }
    }

    override suspend fun getInvoices(): ApiResult<List<Invoice>> {
        return chargeAndPayApi.getInvoices()
    }

    override suspend fun getTariff(tariffId: String): ApiResult<Tariff> {
        return chargeAndPayApi.getTariff(tariffId)
    }

    override suspend fun changeTariff(
        subscriptionId: String,
        tariffId: String,
        vin: String
    ): ApiResult<Subscription> {
        return chargeAndPayApi.changeTariff(subscriptionId, tariffId, vin)
    }

    override suspend fun reserveTariff(
        subscriptionId: String,
        tariffId: String,
        vin: String
    ): ApiResult<Subscription> {
        return chargeAndPayApi.reserveTariff(subscriptionId, tariffId, vin)
    }

    override suspend fun disablePlugAndCharge(subscriptionId: String): ApiResult<Subscription> {
        return chargeAndPayApi.disablePlugAndCharge(subscriptionId)
    }
}
