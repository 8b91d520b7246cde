/*
 * Puts both API clients behind one object that implements both interfaces, and forwards almost
 * every call unchanged. Only getCars reads or writes the cache store, always under the key from
 * cacheKeys.carsKey(). Stored entries expire after the long-poll interval. addCar, updateCar and
 * fetchCarDetails clear that same key when they succeed, so the next getCars goes back to the API.
 * Per-key locks come from the map returned by MutexRegistry.mutexes(), so other holders of that
 * map can lock the same key.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.BillingInfoBody
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Car
import com.lansanor.android.emsp.network.api.chargeAndPay.models.ContractSignRequestBody
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Invoice
import com.lansanor.android.emsp.network.api.chargeAndPay.models.PairCardResponse
import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscriber
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Tariff
import java.time.Duration
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Delegates to the ChargeAndPay and car details APIs and caches the car list;
 * successful car changes drop the cached list.
 */
class CachingCarRepository(
    private val realChargeAndPayApi: ChargeAndPayApi,
    private val realCarDetailsApi: CarDetailsApi,
    private val cacheKeys: CacheKeys,
    private val cache: CacheStore,
    pollingConfig: PollingConfig
): ChargeAndPayApi, CarDetailsApi {
    /**
     * The cache max age comes from pollingConfig.longPollMs, read once at construction. For
     * example, 30000 gives every cached car list a lifetime of 30 seconds.
     */
    private val pollingOptions = CachePolicy.Expiry.MaxAge(Duration.ofMillis(pollingConfig.longPollMs))

    /**
     * Pass-through calls like this one return the delegate's ApiResult as is, failures included.
     * They never touch the cache.
     */
    override suspend fun redeemCode(code: String) = realChargeAndPayApi.redeemCode(code)

    override suspend fun getChargingRecords(offset: Int, limit: Int) = realChargeAndPayApi.getChargingRecords(offset, limit)

    override suspend fun getSubscriber() = realChargeAndPayApi.getSubscriber()

    override suspend fun getVouchers() = realChargeAndPayApi.getVouchers()

    override suspend fun getTariffs() = realChargeAndPayApi.getTariffs()

    override suspend fun getCars(): ApiResult<List<Car>> {
        // Every car-list read and invalidation uses this same key, so all of them act on one cache
        // entry.
        val cacheKey = cacheKeys.carsKey()
        // One lock per cache key, so concurrent callers share a single fetch
        return MutexRegistry.mutexes().getOrPut(cacheKey) {
            Mutex()
        }.withLock {
            // Reading the cache inside the lock means a caller that waited for an in-flight fetch
            // finds the list just stored and skips the network.
            val value = cache.get<List<Car>>(cacheKey)
            // A non-null cached value, even an empty list, is returned wrapped in Success. On a
            // miss, only a successful API result is stored, so a failure is returned to the caller
            // and the next call tries the API again.
            value?.let { ApiResult.Success(it) } ?: realChargeAndPayApi.getCars()
                .onSuccess { cache.put(cacheKey, it, pollingOptions) }
        }
    }

    /**
     * Comes from the car details API, yet it clears the ChargeAndPay car list after a success. A
     * failed fetch leaves the cached list in place.
     */
    override suspend fun fetchCarDetails() = realCarDetailsApi.fetchCarDetails().onSuccess {
        cache.invalidate(cacheKeys.carsKey())
    }

    override suspend fun getRfidCards(): ApiResult<List<RfidCard>> = realChargeAndPayApi.getRfidCards()

    override suspend fun pairCard(subscriptionId: String, cardNumber: String): ApiResult<PairCardResponse> = realChargeAndPayApi.pairCard(subscriptionId, cardNumber)

    override suspend fun deleteRfidCard(cardId: String): ApiResult<Unit> = realChargeAndPayApi.deleteRfidCard(cardId)

    override suspend fun updateBillingInfo(request: BillingInfoBody): ApiResult<Unit> = realChargeAndPayApi.updateBillingInfo(request)

    /**
     * The list is dropped only after the add succeeds, so a failed add keeps serving the old
     * cached list until it expires.
     */
    override suspend fun addCar(car: Car) = realChargeAndPayApi.addCar(car).onSuccess { cache.invalidate(cacheKeys.carsKey()) }

    override suspend fun getAvailableTariffs() = realChargeAndPayApi.getAvailableTariffs()

    override suspend fun saveBillingInfo(request: BillingInfoBody): ApiResult<Unit> = realChargeAndPayApi.saveBillingInfo(request)

    override suspend fun getChargingRecord(chargeRecordId: String) = realChargeAndPayApi.getChargingRecord(chargeRecordId)

    override suspend fun blockRfidCard(cardId: String) = realChargeAndPayApi.blockRfidCard(cardId)

    override suspend fun activateRfidCard(cardId: String) = realChargeAndPayApi.activateRfidCard(cardId)

    override suspend fun getSubscription(subscriptionId: String) = realChargeAndPayApi.getSubscription(subscriptionId)

    override suspend fun getRfidCard(cardNumber: String) = realChargeAndPayApi.getRfidCard(cardNumber)

    override suspend fun getSubscriptionDetails(subscriptionId: String): ApiResult<Subscription> = realChargeAndPayApi.getSubscriptionDetails(subscriptionId)

    override suspend fun signContract(signContractRequest: ContractSignRequestBody): ApiResult<Subscription> = realChargeAndPayApi.signContract(signContractRequest)

    override suspend fun getTariffOptions(): ApiResult<List<Tariff>> = realChargeAndPayApi.getTariffOptions()

    override suspend fun linkPcid(subscriptionId: String, pcid:String): ApiResult<Subscription> = realChargeAndPayApi.linkPcid(subscriptionId, pcid)

    override suspend fun getSubscriptions(): ApiResult<List<Subscription>> = realChargeAndPayApi.getSubscriptions()

    override suspend fun cancelSubscription(subscriptionId: String): ApiResult<Subscription> = realChargeAndPayApi.cancelSubscription(subscriptionId)
    /**
     * Same rule as addCar: a successful update clears the cached list, and the next getCars
     * fetches fresh data.
     */
    override suspend fun updateCar(carId: String, car: Car) = realChargeAndPayApi.updateCar(carId, car).onSuccess { cache.invalidate(cacheKeys.carsKey()) }
    override suspend fun getSubscriberInfo(): ApiResult<Subscriber> = realChargeAndPayApi.getSubscriberInfo()

    override suspend fun getInvoices(): ApiResult<List<Invoice>>  = realChargeAndPayApi.getInvoices()

    override suspend fun getTariff(tariffId: String): ApiResult<Tariff> = realChargeAndPayApi.getTariff(tariffId)

    override suspend fun changeTariff(
        subscriptionId: String,
        tariffId: String,
        vin: String
    ): ApiResult<Subscription> = realChargeAndPayApi.changeTariff(subscriptionId, tariffId, vin)

    override suspend fun reserveTariff(
        subscriptionId: String,
        tariffId: String,
        vin: String
    ): ApiResult<Subscription> = realChargeAndPayApi.reserveTariff(subscriptionId, tariffId, vin)

    /**
     * Like the other subscription calls, this one leaves the cached car list alone, so it takes
     * effect only after expiry or a car change.
     */
    override suspend fun disablePlugAndCharge(subscriptionId: String): ApiResult<Subscription> =
        realChargeAndPayApi.disablePlugAndCharge(subscriptionId)
}
