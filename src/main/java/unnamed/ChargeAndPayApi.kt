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
 * Defines contract for the Charge & Pay API service
 */
interface ChargeAndPayApi {
    /**
     * Redeems a voucher or discount code
     */
    suspend fun redeemCode(code: String): ApiResult<Unit>

    /**
     * Retrieves paginated list of charging records
     */
    suspend fun getChargingRecords(offset: Int, limit: Int): ApiResult<List<ChargingRecord>>

    /**
     * Retrieves subscriber information
     */
    suspend fun getSubscriber(): ApiResult<Subscriber>

    /**
     * Retrieves available vouchers
     */
    suspend fun getVouchers(): ApiResult<Vouchers>

    /**
     * Retrieves available tariffs
     */
    suspend fun getTariffs(): ApiResult<List<Tariff>>

    /**
     * Retrieves list of cars
     */
    suspend fun getCars(): ApiResult<List<Car>>

    /**
     * Retrieves list of RFID cards
     */
    suspend fun getRfidCards(): ApiResult<List<RfidCard>>

    /**
     * Pairs a new card
     */
    suspend fun pairCard(subscriptionId: String, cardNumber: String): ApiResult<PairCardResponse>

    /**
     * Removes a card
     */
    suspend fun deleteRfidCard(cardId: String): ApiResult<Unit>

    /**
     * Updates billing information
     */
    suspend fun updateBillingInfo(request: BillingInfoBody): ApiResult<Unit>

    /**
     * Adds a new car
     */
    suspend fun addCar(car: Car): ApiResult<Unit>

    /**
     * Retrieves tariff options
     */
    suspend fun getTariffOptions(): ApiResult<List<Tariff>>

    /**
     * Saves billing information
     */
    suspend fun saveBillingInfo(request: BillingInfoBody): ApiResult<Unit>

    /**
     * Retrieves a single charging record
     */
    suspend fun getChargingRecord(chargeRecordId: String): ApiResult<ChargingRecord>

    /**
     * Blocks an RFID card
     */
    suspend fun blockRfidCard(cardId: String): ApiResult<Unit>

    /**
     * Unblocks an RFID card
     */
    suspend fun activateRfidCard(cardId: String): ApiResult<Unit>

    /**
     * Retrieves a subscription
     */
    suspend fun getSubscription(subscriptionId: String): ApiResult<Subscription>

    /**
     * Retrieves detailed card information
     */
    suspend fun getRfidCard(cardNumber: String): ApiResult<RfidCard>

    /**
     * Retrieves subscription details
     */
    suspend fun getSubscriptionDetails(subscriptionId: String): ApiResult<Subscription>

    /**
     * Turns Plug&Charge off for the subscription.
     */
    suspend fun disablePlugAndCharge(subscriptionId: String): ApiResult<Subscription>

    /**
     * Signs a contract
     */
    suspend fun signContract(signContractRequest: ContractSignRequestBody): ApiResult<Subscription>

    /**
     * Retrieves available tariffs
     */
    suspend fun getAvailableTariffs(): ApiResult<List<Tariff>>

    /**
     * Links a PCID to a subscription
     */
    suspend fun linkPcid(subscriptionId: String, pcid: String): ApiResult<Subscription>

    /**
     * Retrieves all subscriptions
     */
    suspend fun getSubscriptions(): ApiResult<List<Subscription>>

    /**
     * Cancels a subscription
     */
    suspend fun cancelSubscription(subscriptionId: String): ApiResult<Subscription>

    /**
     * Updates car information
     */
    suspend fun updateCar(carId: String, car: Car): ApiResult<Unit>

    /**
     * Retrieves subscriber information
     */
    suspend fun getSubscriberInfo(): ApiResult<Subscriber>

    /**
     * Retrieves invoices
     */
    suspend fun getInvoices(): ApiResult<List<Invoice>>

    /**
     * Retrieves a tariff by id
     */
    suspend fun getTariff(tariffId: String): ApiResult<Tariff>

    /**
     * Updates Subscription to new Tariff
     */
    suspend fun changeTariff(subscriptionId: String, tariffId: String, vin: String): ApiResult<Subscription>

    /**
     * Reserves a tariff by id
     */
    suspend fun reserveTariff(subscriptionId: String, tariffId: String, vin: String): ApiResult<Subscription>
}
