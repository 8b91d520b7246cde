/*
 * Drives a screen for adding a payment method. It loads the available options, starts
 * authorisation for the one the user picks, then completes it with the token the card form
 * returns. All progress lives in one state flow, viewState, which moves through Loading, Closed
 * (busy), PaymentOptions, Idle and Error, and the exposed boolean and list flows are derived from
 * it. One-shot events (authorisation requests, the success flag and the done signal) go through
 * separate shared flows. clearError must run first to fill the option list; selectOption then
 * emits a CardFormConfig, and submitPayment receives the token produced by that form.
 */
package unnamed

import android.content.res.Resources
import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.network.api.chargeAndPay.models.ChargeAndPayAddress
import com.lansanor.android.emsp.network.api.payment.models.PaymentOption
import com.lansanor.android.emsp.network.api.payment.models.isPaypal
import com.lansanor.android.emsp.network.service.common.BrinoviaServiceException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

internal class PaymentOptionsViewModel(
    private val resources: Resources,
    private val drawableProvider: DrawableProvider2,
    private val address: ChargeAndPayAddress,
    private val subscriberCreation: Navigator,
    private val paymentApi: PaymentApi,
    private val brinoviaInitializer: BrinoviaInitializer,
    private val featureFlagsManager: FeatureFlags,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
) : PaymentViewModel(), CoroutineLauncher {
    /**
     * Single source of screen state; it starts as Loading and is set back to Loading after every
     * submitPayment.
     */
    private val viewState: MutableStateFlow<PaymentResult> = MutableStateFlow(PaymentResult.Loading)
    /**
     * Set once options are published, after which clearError returns early instead of reloading;
     * nothing in this class resets it.
     */
    private var hasPaymentOptions = false

    private val isLoading: Flow<Boolean> = viewState.map { it is PaymentResult.Closed }.distinctUntilChanged()
    /**
     * Only PaymentOptions states pass through, so the list flow keeps its last value while state
     * moves on to Idle or Error, and distinctUntilChanged skips an equal list.
     */
    private val paymentOptionStates: Flow<PaymentResult.PaymentOptions> =
        viewState.mapNotNull { it as? PaymentResult.PaymentOptions }
    private val paymentOptions: Flow<List<PaymentOptionWrapper>> = paymentOptionStates
        .map { it.options }
        .distinctUntilChanged()
    private val isLoaded: Flow<Boolean> = viewState.map { it is PaymentResult.PaymentOptions }.distinctUntilChanged()
    private val isIdle: Flow<Boolean> = viewState.map { it is PaymentResult.Idle }.distinctUntilChanged()
    private val hasError: Flow<Boolean> = viewState.map { it is PaymentResult.Error }.distinctUntilChanged()
    /**
     * Errors are filtered the same way, so errorMessage emits only when a new Error carries a
     * different UiText.
     */
    private val failureStates: Flow<PaymentResult.Error> = viewState.mapNotNull { it as? PaymentResult.Error }
    private val errorMessage: Flow<UiText> = failureStates
        .map { it.error }
        .distinctUntilChanged()

    /**
     * These flows have no replay, so an emit suspends until current collectors take the value and
     * is lost if none are collecting.
     */
    private val authorisationRequests = MutableSharedFlow<CardFormConfig>()
    private val paymentAddedEvents = MutableSharedFlow<Unit>()
    private val paymentResultEvents = MutableSharedFlow<Boolean>()

    override fun observeDone(): MutableSharedFlow<Unit> = paymentAddedEvents

    override fun observeSuccess(): MutableSharedFlow<Boolean> = paymentResultEvents

    override fun observePaymentOptions(): MutableSharedFlow<CardFormConfig> = authorisationRequests

    override fun observeOptionList(): Flow<List<PaymentOptionWrapper>> = paymentOptions

    override fun observeErrorMessage(): Flow<UiText> = errorMessage

    override fun observeLoading(): Flow<Boolean> = hasError

    /**
     * Since the shared flow has no replay, this emits nothing until a CardFormConfig arrives after
     * collection starts. From then on it is true only while state is Idle and the last card code
     * is not PayPal, so Idle with "paypal" gives false.
     */
    override fun observeProcessing(): Flow<Boolean> = isIdle.combine(observePaymentOptions()) { isIdle, cardFormCode ->
        isIdle && !cardFormCode.cardCode.equals("PAYPAL", ignoreCase = true)
    }

    override fun observeRetryable(): Flow<Boolean> = isIdle

    override fun observeEnabled(): Flow<Boolean> = isLoaded

    override fun observeVisible(): Flow<Boolean> = isIdle

    /**
     * Sets Closed while the start call runs. On success it emits a card form config with the
     * returned authorization token and moves to Idle; on failure it shows the mapped error.
     */
    override fun selectOption(option: PaymentOption) {
        launchInScope(viewModelScope) {
            viewState.value = PaymentResult.Closed

            when (val result = paymentApi.startAddPayment(option.code)) {
                is ApiResult.Success -> {
                    val transactionReference = result.value.authorizationToken
                    // The third config field is "PayPal" only for PayPal options and null for all
                    // others.
                    val paypalHeader = if (option.isPaypal()) "PayPal" else null
                    authorisationRequests.emit(CardFormConfig(option.code, transactionReference, paypalHeader))
                    // Idle is set only after the emit returns, that is, once collectors have taken
                    // the request.
                    viewState.value = PaymentResult.Idle
                }

                is ApiResult.Failure -> {
                    Logger.error(this, "Initing brinovia for adding a payment", result.exception)
                    viewState.value = PaymentResult.Error(result.exception.toErrorDescription())
                }
            }
        }
    }

    /**
     * Completes the add using the option code and the token from the form. Success emits true and
     * failure emits false; in both cases the done event follows and state returns to Loading.
     */
    override fun submitPayment(paymentOption: String, paymentAuthToken: String) {
        launchInScope(viewModelScope) {
            viewState.value = PaymentResult.Closed

            when (val result = paymentApi.completeAddPayment(paymentOption, paymentAuthToken)) {
                is ApiResult.Success -> {
                    paymentApi.getPaymentOption(result.value.storedPaymentOptionReference)
                    paymentResultEvents.emit(true)
                }

                is ApiResult.Failure -> {
                    // Service exceptions are logged only for response code "0623", together with
                    // the service's description. Other service codes are not logged, and
                    // non-service exceptions get a generic warning.
                    when (val exception = result.exception) {
                        is BrinoviaServiceException -> {
                            when (exception.serviceError.responseCode) {
                                "0623" -> {
                                    Logger.warn(
                                        source = this,
                                        message = "Payment add error: 3DS, ${exception.serviceError.responseDescription}",
                                        throwable = exception
                                    )
                                }

                                else -> Unit
                            }
                        }

                        else -> {
                            Logger.warn(source = this, message = "Payment add error: Other", throwable = exception)
                        }
                    }

                    paymentResultEvents.emit(false)
                }
            }

            // This runs after both branches, so the done signal fires for success and failure
            // alike.
            paymentAddedEvents.emit(Unit)
            // If options were loaded before, a later clearError returns early and state stays
            // Loading.
            viewState.value = PaymentResult.Loading
        }
    }

    /**
     * Despite its name, this loads the option list: it checks the subscriber, initialises the
     * session, fetches the options and publishes them. Each failing step sets Error and stops.
     */
    override fun clearError() {
        launchInScope(viewModelScope) {
            if (hasPaymentOptions) return@launchInScope

            viewState.value = PaymentResult.Closed

            // When no subscriber exists, a fixed string error is shown and no network call is
            // made.
            if (!subscriberCreation.isSubscriberCreated()) {
                viewState.value =
                    PaymentResult.Error(UiText.StringResource(R.string.payment_selection_subscriber_creation_error))
                return@launchInScope
            }

            val isBrinoviaInitialised = initBrinoviaSession()
            if (!isBrinoviaInitialised) return@launchInScope

            val paymentOptions = fetchPaymentOptions() ?: return@launchInScope
            // An empty list returns with state still Closed and hasPaymentOptions false, so a
            // later call tries again.
            if (paymentOptions.isEmpty()) return@launchInScope

            hasPaymentOptions = true

            val paymentOptionsWrapped = paymentOptions
                .filterNot {
                    // Drops PayPal options only when the PayPal feature flag is off.
                    !featureFlagsManager.isFeatureEnabled(paypalFeature) && it.isPaypal()
                }
                .map {
                    // Pairs each option with its loaded icon and a view type: PAYPAL_VIEW_TYPE for
                    // PayPal, CARD_VIEW_TYPE otherwise.
                    PaymentOptionWrapper(
                        it,
                        drawableProvider.load(
                            it.iconUrl,
                            resources.getDimensionPixelSize(R.dimen.payment_option_icon_size),
                            Int.MAX_VALUE
                        ),
                        if (it.isPaypal()) PAYPAL_VIEW_TYPE else CARD_VIEW_TYPE
                    )
                }

            viewState.value = PaymentResult.PaymentOptions(paymentOptionsWrapped)
        }
    }

    /**
     * On failure it sets Error itself and returns null, so callers only need to stop. A success
     * may still return an empty list.
     */
    private suspend fun fetchPaymentOptions(): List<PaymentOption>? =
        when (val result = paymentApi.fetchPaymentOptions()) {
            is ApiResult.Success -> {
                result.value.paymentOptions
            }

            is ApiResult.Failure -> {
                Logger.error(this, "Error fetching payment options", result.exception)
                viewState.value = PaymentResult.Error(result.exception.toErrorDescription())
                null
            }
        }

    /**
     * Only a Failure result counts as failure; any other ApiResult returns true.
     */
    private suspend fun initBrinoviaSession(): Boolean =
        when (val result = brinoviaInitializer.initialise(address)) {
            is ApiResult.Failure -> {
                Logger.error(this, "Error initialising Brinovia session", result.exception)
                viewState.value = PaymentResult.Error(result.exception.toErrorDescription())
                false
            }

            else -> true
        }
}
