/*
 * Declares the suspending payment network calls, each returning an ApiResult that wraps its
 * response model; implementations decide the transport and the error handling.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.ChargeAndPayAddress
import com.lansanor.android.emsp.network.api.payment.models.CompleteAddPaymentResponse
import com.lansanor.android.emsp.network.api.payment.models.GenericResponse
import com.lansanor.android.emsp.network.api.payment.models.PaymentOptionResponse
import com.lansanor.android.emsp.network.api.payment.models.PaymentOptionsItem
import com.lansanor.android.emsp.network.api.payment.models.PaymentOptionsResponse
import com.lansanor.android.emsp.network.api.payment.models.StartAddPaymentResponse
import com.lansanor.android.emsp.network.api.payment.models.StoredPaymentMethodsResponse

public interface PaymentApi {
    /**
     * The payment option may be null here, while the authorization token must be non-null.
     */
    public suspend fun completeAddPayment(paymentOption: String?, paymentAuthToken: String): ApiResult<CompleteAddPaymentResponse>

    public suspend fun updateInvoiceAddress(invoiceAddress: ChargeAndPayAddress): ApiResult<GenericResponse>

    public suspend fun startAddPayment(paymentOption: String): ApiResult<StartAddPaymentResponse>

    /**
     * A null reference is accepted.
     */
    public suspend fun getPaymentOption(reference: String?): ApiResult<PaymentOptionResponse>

    /**
     * Sends a whole PaymentOptionsItem and gets back the same response type as getPaymentOption.
     */
    public suspend fun updatePaymentOption(card: PaymentOptionsItem): ApiResult<PaymentOptionResponse>

    /**
     * Takes no argument, so the implementation decides which option is removed.
     */
    public suspend fun removePaymentOption(): ApiResult<GenericResponse>

    public suspend fun fetchPaymentOptions(): ApiResult<PaymentOptionsResponse>

    public suspend fun fetchStoredPaymentMethods(): ApiResult<StoredPaymentMethodsResponse>
}
