/*
 * Turns the payment details stream into a stream of ExpiryStatus values. Each item goes through
 * the validator, and items it maps to null are dropped. load forwards directly to the details use
 * case.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

class PaymentOptionsProvider(
    private val getPaymentDetailsUseCase: PaymentDetailsUseCase,
    private val paymentOptionValidator: PaymentOptionValidator
) : PaymentValidityStatusUseCase {

    /**
     * The flow is built once at construction, so every getPaymentOptions call returns this same
     * Flow instance.
     */
    private val paymentOptionsFlow = getPaymentDetailsUseCase
        .getPaymentDetails().mapNotNull { paymentOptionsItem ->
            paymentOptionValidator.validate(paymentOptionsItem)
        }

    override fun getPaymentOptions(): Flow<ExpiryStatus> = paymentOptionsFlow
    override suspend fun load() = getPaymentDetailsUseCase.load()
}
