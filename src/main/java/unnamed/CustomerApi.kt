package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.AddRfidCardBody
import com.lansanor.android.emsp.network.api.chargeAndPay.models.BillingInfoBody
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Car
import com.lansanor.android.emsp.network.api.chargeAndPay.models.ChargingRecord
import com.lansanor.android.emsp.network.api.chargeAndPay.models.ContractSignRequestBody
import com.lansanor.android.emsp.network.api.chargeAndPay.models.EnablePlugAndChargeRequestBody
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Invoice
import com.lansanor.android.emsp.network.api.chargeAndPay.models.PairCardBody
import com.lansanor.android.emsp.network.api.chargeAndPay.models.PairCardResponse
import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import com.lansanor.android.emsp.network.api.chargeAndPay.models.SaveVoucher
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscriber
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import com.lansanor.android.emsp.network.api.chargeAndPay.models.SubscriptionsCancelBody
import com.lansanor.android.emsp.network.api.chargeAndPay.models.SubscriptionsUpgradeBody
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Tariff
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Vouchers
import io.ktor.http.HttpMethod
import io.ktor.http.encodedPath

/**
 * Each method maps to one endpoint under customer/v1 and builds its request through service. Paths
 * are set as encodedPath, so any id placed in them is used verbatim and not percent-encoded.
 * Callers must pass ids that are already URL-safe: a "/" or "?" inside an id would change the path
 * or start a query.
 */
internal class CustomerApi constructor(
    private val service: ElliApiClient,
) : ChargeAndPayApi {
    /**
     * Signs the contract and creates a subscription.
     *
     * @param signContractRequest the contract signing request
     *
     * @return Subscription
     */
    override suspend fun signContract(signContractRequest: ContractSignRequestBody): ApiResult<Subscription> {
        // signContractRequest is nullable and goes through setBodyOrEmptyBody. The other calls
        // with non-null bodies use setBodyWithTypeInfo instead.
        val __body__ = signContractRequest
        return service.launchSuspendable {
            method = HttpMethod.Post
            setBodyOrEmptyBody(__body__)
            url {
                encodedPath = "customer/v1/subscriptions"
            }
        }.wrap<Subscription>(
        )
    }

    /**
     * Create a subscriber billing address for a subscriber already created
     *
     * @param request The address used for billing.
     */
    override suspend fun saveBillingInfo(request: BillingInfoBody): ApiResult<Unit> {
        // This has the same path as updateBillingInfo. Post here creates the billing info, while
        // Put there updates it, so the method alone selects the operation.
        val __body__ = request
        return service.launchSuspendable {
            method = HttpMethod.Post
            setBodyOrEmptyBody(__body__)
            url {
                encodedPath = "customer/v1/subscriber/billinginfo"
            }
        }.call()
    }

    /**
     * Adds a new car for this subscriber.
     *
     * @param car Car object to be added to the subscriber.
     */
    override suspend fun addCar(car: Car): ApiResult<Unit> {
        // This has the same path as getCars. Post adds a car, and Get lists them.
        val __body__ = car
        return service.launchSuspendable {
            method = HttpMethod.Post
            setBodyOrEmptyBody(__body__)
            url {
                encodedPath = "customer/v1/cars"
            }
        }.call()
    }

    /**
     * Update a Car record
     *
     * @param carId The id of the car
     * @param car Car object to be modified in the subscriber details.
     */
    override suspend fun updateCar(carId: String, car: Car): ApiResult<Unit> {
        // carId is placed in the path and the nullable car goes in the body. The body alone does
        // not select which car is updated.
        val __body__ = car
        return service.launchSuspendable {
            method = HttpMethod.Put
            setBodyOrEmptyBody(__body__)
            url {
                encodedPath = "customer/v1/cars/${carId}"
            }
        }.call()
    }

    /**
     * Returns the list of available charging tariffs.
     *
     * @return kotlin.collections.List<Tariff>
     */
    override suspend fun getTariffs(): ApiResult<List<Tariff>> {
        return service.launchSuspendable {
            method = HttpMethod.Get
            url {
                encodedPath = "customer/v1/tariffs"
            }
        }.wrap<List<Tariff>>(
        )
    }

    /**
     * Returns the vouchers of the subscriber.
     *
     * @return Vouchers
     */
    override suspend fun getVouchers(): ApiResult<Vouchers> {
        return service.launchSuspendable {
            method = HttpMethod.Get
            url {
                encodedPath = "customer/v1/subscriber/coupons"
            }
        }.wrap<Vouchers>(
        )
    }

    /**
     * Returns the subscriber data.
     *
     * @return Subscriber
     */
    override suspend fun getSubscriber(): ApiResult<Subscriber> {
        return service.launchSuspendable {
            method = HttpMethod.Get
            url {
                encodedPath = "customer/v1/subscriber"
            }
        }.wrap<Subscriber>(
        )
    }

    /**
     * Returns the list of cars registered as owned by the subscriber.
     *
     * @return kotlin.collections.List<Car>
     */
    override suspend fun getCars(): ApiResult<List<Car>> {
        return service.launchSuspendable {
            method = HttpMethod.Get
            url {
                encodedPath = "customer/v1/cars"
            }
        }.wrap<List<Car>>(
        )
    }

    /**
     * Returns the list of RFID cards registered as owned by the
     * subscriber.
     *
     * @return kotlin.collections.List<RfidCard>
     */
    override suspend fun getRfidCards(): ApiResult<List<RfidCard>> {
        return service.launchSuspendable {
            method = HttpMethod.Get
            url {
                encodedPath = "customer/v1/rfidcards"
            }
        }.wrap<List<RfidCard>>(
        )
    }

    /**
     * Delete a subscriber
     *
     * @return Subscriber
     */
    override suspend fun getSubscriberInfo(): ApiResult<Subscriber> {
        return service.launchSuspendable {
            method = HttpMethod.Post
            url {
                // This is the same path as getSubscriber. Only the method (Post here, Get there)
                // decides whether the subscriber is read or deleted, so changing either method
                // swaps the operation.
                encodedPath = "customer/v1/subscriber"
            }
        }.wrap<Subscriber>(
        )
    }

    /**
     * This method retrieves an individual subscription.
     *
     * @param subscriptionId The id of the subscription
     *
     * @return Subscription
     */
    override suspend fun getSubscription(subscriptionId: String): ApiResult<Subscription> {
        // subscriptionId goes into the path verbatim, so an empty id turns the path into
        // "customer/v1/subscriptions/". That is a different request from getSubscriptions, whose
        // path has no trailing slash.
        return service.launchSuspendable {
            method = HttpMethod.Get
            url {
                encodedPath = "customer/v1/subscriptions/${subscriptionId}"
            }
        }.wrap<Subscription>(
        )
    }

    /**
     * Retrieves a list of all the subscriptions for the authenticated
     * subscriber.
     *
     * @return kotlin.collections.List<Subscription>
     */
    override suspend fun getSubscriptions(): ApiResult<List<Subscription>> {
        return service.launchSuspendable {
            method = HttpMethod.Get
            url {
                encodedPath = "customer/v1/subscriptions"
            }
        }.wrap<List<Subscription>>(
        )
    }

    /**
     * This method retrieves an individual charging record.
     *
     * @param chargeRecordId The ID of the charging record
     *
     * @return ChargingRecord
     */
    override suspend fun getChargingRecord(chargeRecordId: String): ApiResult<ChargingRecord> {
        // chargeRecordId is inserted into the path verbatim, with the same encoding rule as the
        // other ids.
        return service.launchSuspendable {
            method = HttpMethod.Get
            url {
                encodedPath = "customer/v1/charging/records/${chargeRecordId}"
            }
        }.wrap<ChargingRecord>(
        )
    }

    /**
     * This method retrieves charging records of the user
     *
     * @param offset Offset for pagination
     * @param limit Max records to return per page
     *
     * @return kotlin.collections.List<ChargingRecord>
     */
    override suspend fun getChargingRecords(offset: Int, limit: Int): ApiResult<List<ChargingRecord>> {
        return service.launchSuspendable {
            method = HttpMethod.Get
            url {
                encodedPath = "customer/v1/charging/records"
                // offset and limit are sent unchecked as query parameters, so zero or negative
                // values reach the server as they are. For example, offset = 20 and limit = 10
                // produces ?offset=20&limit=10, which is the third page of ten.
                parameters.run {
                    append("offset", offset.toString())
                    append("limit", limit.toString())
                }
            }
        }.wrap<List<ChargingRecord>>(
        )
    }

    /**
     * Retrieves a list of all invoices for the authenticated user.
     *
     * @return List<Invoice>
     */
    override suspend fun getInvoices(): ApiResult<List<Invoice>> {
        return service.launchSuspendable {
            method = HttpMethod.Get
            url {
                encodedPath = "customer/v1/invoices"
            }
        }.wrap<List<Invoice>>(
        )
    }

    /**
     * Enables plug and charge for the subscription.
     *
     * @param subscriptionId The id of the subscription
     *
     * @return Subscription
     */
    override suspend fun linkPcid(subscriptionId: String, pcid: String): ApiResult<Subscription> {
        // pcid may be null. The wrapper object is still built and always sent as the body, so a
        // null pcid reaches the server inside EnablePlugAndChargeRequestBody rather than as a
        // missing body.
        val __body__ = EnablePlugAndChargeRequestBody(pcid)
        return service.launchSuspendable {
            method = HttpMethod.Post
            setBodyWithTypeInfo(__body__)
            url {
                encodedPath = "customer/v1/subscriptions/${subscriptionId}/enableplugandcharge"
            }
        }.wrap<Subscription>(
        )
    }

    /**
     * This disables plug and charge
     *
     * @param subscriptionId The id of the subscription
     *
     * @return Subscription
     */
    override suspend fun disablePlugAndCharge(subscriptionId: String): ApiResult<Subscription> {
        // Unlike enablePlugAndCharge, no body is set here, and the subscription id in the path is
        // the only input.
        return service.launchSuspendable {
            method = HttpMethod.Post
            url {
                encodedPath = "customer/v1/subscriptions/${subscriptionId}/disableplugandcharge"
            }
        }.wrap<Subscription>(
        )
    }

    /**
     * Upgrade an existing subscriptions tariff.
     *
     * @param subscriptionId The id of the subscription
     * @param tariffId The id of the tariff
     * @param vin The vin of the car
     *
     * @return Subscription
     */
    override suspend fun changeTariff(subscriptionId: String, tariffId: String, vin: String): ApiResult<Subscription> {
        // This uses the same body type as scheduleSubscriptionUpgrade. The two calls differ only
        // in the path suffix: "upgrade" here, "upcoming" there.
        val __body__ = SubscriptionsUpgradeBody(tariffId, vin)
        return service.launchSuspendable {
            method = HttpMethod.Post
            setBodyWithTypeInfo(__body__)
            url {
                encodedPath = "customer/v1/subscriptions/${subscriptionId}/upgrade"
            }
        }.wrap<Subscription>(
        )
    }

    /**
     * Schedules an upcoming upgrade of the subscription.
     *
     * @param subscriptionId The id of the subscription
     * @param tariffId The id of the tariff
     * @param vin The vin of the car
     *
     * @return Subscription
     */
    override suspend fun reserveTariff(subscriptionId: String, tariffId: String, vin: String): ApiResult<Subscription> {
        // This shares SubscriptionsUpgradeBody with cancelAndUpgradeSubscription. Only the
        // "upcoming" suffix selects a scheduled change rather than an immediate one.
        val __body__ = SubscriptionsUpgradeBody(tariffId, vin)
        return service.launchSuspendable {
            method = HttpMethod.Post
            setBodyWithTypeInfo(__body__)
            url {
                encodedPath = "customer/v1/subscriptions/${subscriptionId}/upcoming"
            }
        }.wrap<Subscription>(
        )
    }

    /**
     * Retrieves the available tariff options for an upgrade.
     *
     * @return List<Tariff>
     */
    override suspend fun getAvailableTariffs(): ApiResult<List<Tariff>> {
        // This path is under tariffs/ like getTariff. It is a fixed segment, so a tariffId equal
        // to "upgradeoptions" would hit this endpoint instead.
        return service.launchSuspendable {
            method = HttpMethod.Get
            url {
                encodedPath = "customer/v1/tariffs/upgradeoptions"
            }
        }.wrap<List<Tariff>>(
        )
    }

    /**
     * Retrieves the available tariffs for a followup subscription.
     *
     * @return List<Tariff>
     */
    override suspend fun getTariffOptions(): ApiResult<List<Tariff>> {
        // This is a fixed sibling of getTariff's tariffs/{tariffId}. A tariffId of
        // "followupoptions" would reach this endpoint.
        return service.launchSuspendable {
            method = HttpMethod.Get
            url {
                encodedPath = "customer/v1/tariffs/followupoptions"
            }
        }.wrap<List<Tariff>>(
        )
    }

    /**
     * Retrieves details for a single specified Tariff.
     *
     * @param tariffId The id of the charging tariff.
     *
     * @return Tariff
     */
    override suspend fun getTariff(tariffId: String): ApiResult<Tariff> {
        return service.launchSuspendable {
            method = HttpMethod.Get
            url {
                encodedPath = "customer/v1/tariffs/${tariffId}"
            }
        }.wrap<Tariff>(
        )
    }

    /**
     * Saves a voucher code for the subscriber.
     *
     * @param code The voucher code
     */
    override suspend fun redeemCode(code: String): ApiResult<Unit> {
        // This has the same path as getVouchers. Post saves the code wrapped in SaveVoucher, and
        // Get returns the stored vouchers.
        val __body__ = SaveVoucher(code)
        return service.launchSuspendable {
            method = HttpMethod.Post
            setBodyWithTypeInfo(__body__)
            url {
                encodedPath = "customer/v1/subscriber/coupons"
            }
        }.call()
    }

    /**
     * Adds a new RFID card for this subscriber.
     *
     * @param cardNumber The number of the card
     *
     * @return RfidCard
     */
    override suspend fun getRfidCard(
        cardNumber: String,
    ): ApiResult<RfidCard> 
 {
        // This has the same path as getRfidCards. Post adds the card and returns the created
        // RfidCard.
        val __body__ = AddRfidCardBody(cardNumber)
        return service.launchSuspendable {
            method = HttpMethod.Post
            setBodyWithTypeInfo(__body__)
            url {
                encodedPath = "customer/v1/rfidcards"
            }
        }.wrap<RfidCard>(
        )
    }

    /**
     * Toggle deactivate for a card
     *
     * @param cardId card rfid number
     */
    override suspend fun blockRfidCard(cardId: String): ApiResult<Unit> {
        return service.launchSuspendable {
            method = HttpMethod.Post
            // A body is set explicitly (Unit) even though nothing is passed. This differs from
            // disablePlugAndCharge, which sets no body at all; keep that difference in mind if
            // these calls are unified.
            setBodyWithTypeInfo(Unit)
            url {
                encodedPath = "customer/v1/rfidcards/${cardId}/deactivate"
            }
        }.call()
    }

    /**
     * Toggle activate for a card
     *
     * @param cardId card rfid number
     */
    override suspend fun activateRfidCard(cardId: String): ApiResult<Unit> {
        // This mirrors deactivateRfidCard. Only the final path segment differs.
        return service.launchSuspendable {
            method = HttpMethod.Post
            setBodyWithTypeInfo(Unit)
            url {
                encodedPath = "customer/v1/rfidcards/${cardId}/activate"
            }
        }.call()
    }

    /**
     * Pairs an RFID card with the subscription.
     *
     * @param subscriptionId subscription id
     * @param cardNumber The number of the card
     *
     * @return PairCardResponse
     */
    override suspend fun pairCard(subscriptionId: String, cardNumber: String): ApiResult<PairCardResponse> {
        // The card number travels in the body, while the subscription it is paired with comes from
        // the path.
        val __body__ = PairCardBody(cardNumber)
        return service.launchSuspendable {
            method = HttpMethod.Post
            setBodyWithTypeInfo(__body__)
            url {
                encodedPath = "customer/v1/subscriptions/${subscriptionId}/pairrfidcard"
            }
        }.wrap<PairCardResponse>(
        )
    }

    /**
     * Cancels the subscription.
     *
     * @param subscriptionId The id of the subscription
     *
     * @return Subscription
     */
    override suspend fun cancelSubscription(subscriptionId: String): ApiResult<Subscription> {
        // The same subscriptionId goes into both the path and SubscriptionsCancelBody, so the two
        // always agree. Keep them in step if either is changed.
        val __body__ = SubscriptionsCancelBody(subscriptionId)
        return service.launchSuspendable {
            method = HttpMethod.Post
            setBodyWithTypeInfo(__body__)
            url {
                encodedPath = "customer/v1/subscriptions/${subscriptionId}/cancel"
            }
        }.wrap<Subscription>(
        )
    }

    /**
     * Updates the billing data of the subscriber.
     *
     * @param request		The address used for billing.
     */
    override suspend fun updateBillingInfo(request: BillingInfoBody): ApiResult<Unit> {
        // This has the same path as createBillingInfo, and request may be null, as it can be
        // there.
        val __body__ = request
        return service.launchSuspendable {
            method = HttpMethod.Put
            setBodyOrEmptyBody(__body__)
            url {
                encodedPath = "customer/v1/subscriber/billinginfo"
            }
        }.call()
    }

    /**
     * The details of one subscription: the subscription itself.
     */
    override suspend fun getSubscriptionDetails(subscriptionId: String): ApiResult<Subscription> =
        getSubscription(subscriptionId)

    /**
     * Blocking is what the wallet offers for a card, so this deactivates it like [blockRfidCard].
     */
    override suspend fun deleteRfidCard(cardId: String): ApiResult<Unit> = blockRfidCard(cardId)
}
