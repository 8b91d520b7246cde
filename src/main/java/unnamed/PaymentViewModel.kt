/*
 * Abstract contract for a payment screen. Option lists, card form setup, errors and busy or
 * visibility flags are read through flows. The screen drives the model by selecting an option,
 * submitting with an option string and an auth token, and clearing the error.
 */
package unnamed

import com.lansanor.android.emsp.network.api.payment.models.PaymentOption
import kotlinx.coroutines.flow.Flow

abstract class PaymentViewModel : ViewModelBase() {

    abstract fun observeDone(): Flow<Unit>

    abstract fun observeSuccess(): Flow<Boolean>

    abstract fun observePaymentOptions(): Flow<CardFormConfig>

    abstract fun observeOptionList(): Flow<List<PaymentOptionWrapper>>

    abstract fun observeErrorMessage(): Flow<UiText?>

    abstract fun observeLoading(): Flow<Boolean>

    abstract fun observeProcessing(): Flow<Boolean>

    abstract fun observeRetryable(): Flow<Boolean?>

    abstract fun observeEnabled(): Flow<Boolean>

    abstract fun observeVisible(): Flow<Boolean>

    abstract fun selectOption(option: PaymentOption)

    abstract fun submitPayment(paymentOption: String, paymentAuthToken: String)

    abstract fun clearError()
}
