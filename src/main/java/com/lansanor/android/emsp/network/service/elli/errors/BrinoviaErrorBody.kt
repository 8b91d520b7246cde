/*
 * Models a JSON error payload as nested kotlinx-serializable classes; the outer body and
 * AdditionalInfo give every field a null default, so absent keys decode to null.
 */
package com.lansanor.android.emsp.network.service.elli.errors

import kotlinx.serialization.Serializable

@Serializable
internal data class BrinoviaErrorBody(
    val responseCode: String? = null,
    val responseDescription: String? = null,
    val additionalInformation: AdditionalInfo? = null,
    val errors: List<ElliErrorContainer.Error>? = null
) {
    @Serializable
    internal data class AdditionalInfo(
        val httpStatusCode: Int? = null,
        val paymentProviderResponse: PaymentProviderResponse? = null
    ) {
        /**
         * Unlike the outer classes, result and both its fields have no default, so a provider
         * response missing any of them fails to decode.
         */
        @Serializable
        internal data class PaymentProviderResponse(val result: PaymentProviderResult) {

            @Serializable
            internal data class PaymentProviderResult(
                val code: String,
                val description: String
            )
        }
    }

    @Serializable
    internal data class Error(val code: String, val message: String)
}
