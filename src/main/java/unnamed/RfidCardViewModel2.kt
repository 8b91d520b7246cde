/*
 * Collects an RFID card number, validates it, and submits it through the card repository. Text
 * from setInput goes into cardNumberState. Two CardLookup validators re-check every new value, and
 * their results feed the error-message and error-flag state flows. reload and dismiss set a
 * loading flag, then run their action inside the terms-and-conditions guard. On a submit, the
 * constructor flag decides whether the card is paired or only fetched. The outcome comes back as
 * the card number on getTitle() or as a string resource id on getErrorCode().
 */
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import com.lansanor.android.emsp.network.service.common.ElliServiceException
import com.lansanor.android.emsp.network.service.elli.errors.ElliError
import com.lansanor.android.emsp.network.service.elli.errors.contains
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

internal class RfidCardViewModel2(
    private val pairWithSubscription: Boolean,
    private val walletRepository: CardRepository,
    private val rfidCardFormatValidator: CardLookup,
    private val rfidCardTenantCompatibilityValidator: CardLookup,
    private val subscriptionTermsAndConditionsGuard: Clock4,
    private val dispatcherProvider: DualProvider = DefaultDispatcherProvider(),
) : CardInputViewModel(),
    CoroutineLauncher2 {

    private val cardNumberState = MutableStateFlow("")
    private val isLoadingState = MutableStateFlow(false)
    private val errorMessageResChannel = createSharedFlow<Int>()
    private val pairedCardNumberChannel = createSharedFlow<String>()
    /**
     * This is the same MutableStateFlow object as cardNumberState, so a value written by setInput
     * is also seen by both validators and by getMessage().
     */
    private val cardNumberFlow: MutableStateFlow<String> = cardNumberState
    private val pairRequestChannel = createSharedFlow<Unit>()
    private val skipRequestChannel = createSharedFlow<Unit>()

    /**
     * Each lookup runs once for every value the card number flow emits, including the initial
     * empty string.
     */
    private val cardFormatState = cardNumberFlow.map { rfidCardFormatValidator.lookupCard(it) }
    private val cardTenantState = cardNumberFlow.map { rfidCardTenantCompatibilityValidator.lookupCard(it) }

    // Message of the first failing validation, or empty text when neither fails.
    private val pairingState = combine(
        cardFormatState,
        cardTenantState,
    ) { formatValidation, tenantValidation ->
        listOf(formatValidation, tenantValidation).firstOrNull { it is CardNumberValidation.Failure }
            ?.validationMessageStringRes()?.let { UiText.ResourceLabel(it) }
            ?: UiText.empty()
    }.toStateFlow()

    /**
     * This is true only while format validation is Idle; Success and Failure both map to false.
     */
    private val showCardNumberError =
        cardFormatState.map { validation ->
            when (validation) {
                is CardNumberValidation.Idle -> true
                is CardNumberValidation.Success,
                is CardNumberValidation.Failure -> false
            }
        }.toStateFlow()

    /**
     * This is exposed through isEnabled(), which canContinue reads, so canContinue is false while
     * reload or dismiss is running.
     */
    private val loadingState = isLoadingState

    /**
     * True only when neither isProcessing() nor isEnabled() emits true; the lambda's parameter
     * names are positional, so the first one holds the repository flow.
     */
    private val canContinue =
        combine(
            walletRepository.isProcessing(),
            isEnabled(),
        ) { hasWallet, isLoading ->
            !isLoading && !hasWallet
        }.toStateFlow()

    /**
     * This path pairs the card with pairCard. On success it emits the submitted number on the
     * getTitle() flow, and on failure it hands the result to showPairingError.
     */
    private fun addCardWithSubscription(cardNumber: String) {
        launchInScope(viewModelScope) {
            val result = walletRepository.pairCard(
                cardNumber = cardNumber,
            )
            when (result) {
                is ApiResult.Success -> getTitle().emit(cardNumber)
                is ApiResult.Failure -> {
                    showPairingError(result)
                }
            }
        }
    }

    private fun showPairingError(result: ApiResult.Failure) {
        val errorChannel = getErrorCode()
        val exception = result.exception
        // The checks run in order, so an ElliServiceException that contains both a not-found code
        // and RFID_CARDS_INVALID_STATE maps to errorCardNotFound. Any exception that is not an
        // ElliServiceException maps to errorGeneric.
        val messageRes = if (exception is ElliServiceException) {
            if (exception.contains(ElliError.RFID_CARDS_CARD_NOT_FOUND, ElliError.RESOURCE_NOT_FOUND)) {
                ResourceIds.errorCardNotFound
            } else if (exception.contains(ElliError.RFID_CARDS_INVALID_STATE)) {
                ResourceIds.errorCardInvalidState
            } else {
                ResourceIds.errorGeneric
            }
        } else {
            ResourceIds.errorGeneric
        }
        errorChannel.emitValue(messageRes)
    }

    /**
     * SKODA and PASS share one message, as do ELLI and DE_ELLI. The inner when is an expression,
     * so adding a CarBrand2 constant stops compilation until it is mapped here. Any other
     * validation maps to errorInvalidCardNumber, though pairingState only calls this on Failure
     * values.
     */
    private fun CardNumberValidation.validationMessageStringRes(): Int = when (this) {
        is CardNumberValidation.Failure.BrandMismatch -> when (brand) {
            CarBrand2.VW -> ResourceIds.errorBrandVw
            CarBrand2.SKODA -> ResourceIds.errorBrandSkodaOrPass
            CarBrand2.PASS -> ResourceIds.errorBrandSkodaOrPass
            CarBrand2.SEAT -> ResourceIds.errorBrandSeat
            CarBrand2.AUDI -> ResourceIds.errorBrandAudi
            CarBrand2.ELLI -> ResourceIds.errorBrandElli
            CarBrand2.DE_ELLI -> ResourceIds.errorBrandElli
        }

        else -> ResourceIds.errorInvalidCardNumber
    }

    /**
     * pairWithSubscription is fixed at construction, so one instance always uses the same submit
     * path.
     */
    private fun submitCardNumber(cardNumber: String) {
        if (pairWithSubscription) {
            addCardWithSubscription(cardNumber)
        } else {
            addCard(cardNumber)
        }
    }

    override fun reload() {
        launchInScope(viewModelScope) {
            isLoadingState.value = true
            try {
                // The action reads cardNumberState at the moment the guard runs it. The finally
                // block clears the loading flag even if checkTerms throws.
                subscriptionTermsAndConditionsGuard.checkTerms(
                    closeEvents = getCloseEvents(),
                    action = {
                        submitCardNumber(cardNumberState.value)
                    },
                )
            } finally {
                isLoadingState.value = false
            }
        }
    }

    override fun isLoading() = showCardNumberError
    override fun isEnabled() = loadingState
    override fun getStatusFlow() = pairingState
    override fun isVisible() = canContinue

    override fun dismiss() {
        launchInScope(viewModelScope) {
            isLoadingState.value = true
            try {
                // This uses the same guard and loading handling as reload, but the action emits on
                // the back-events flow instead of submitting the card.
                subscriptionTermsAndConditionsGuard.checkTerms(
                    closeEvents = getCloseEvents(),
                    action = {
                        getBackEvents().emit(Unit)
                    },
                )
            } finally {
                isLoadingState.value = false
            }
        }
    }

    override fun setInput(value: String) {
        cardNumberState.value = value
    }

    /**
     * The same flow is also passed as closeEvents to checkTerms in reload and dismiss.
     */
    override fun getCloseEvents() = pairRequestChannel

    override fun getBackEvents(): MutableSharedFlow<Unit> = skipRequestChannel

    override fun getTitle() = pairedCardNumberChannel
    override fun clear() {
        launchInScope(viewModelScope) {
            // clearCards is called in its own coroutine, and its result is not used.
            walletRepository.clearCards()
        }
    }

    override fun getMessage() = cardNumberFlow
    override fun getErrorCode() = errorMessageResChannel

    private fun addCard(cardNumber: String) {
        launchInScope(viewModelScope) {
            // Unlike the subscription path, this passes the number as cardId to fetchRfidCard.
            // Success and failure are handled the same way as in addCardWithSubscription.
            val result = walletRepository.fetchRfidCard(
                cardId = cardNumber,
            )
            when (result) {
                is ApiResult.Success -> getTitle().emit(cardNumber)
                is ApiResult.Failure -> {
                    showPairingError(result)
                }
            }
        }
    }
}
