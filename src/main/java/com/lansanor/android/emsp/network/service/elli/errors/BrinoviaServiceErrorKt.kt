/*
 * Converts an error body into a BrinoviaServiceError. Top-level response fields are used only when
 * both are present, otherwise the first entry of the error list is used. In both cases the
 * provider code and description come from the nested payment provider result, or stay null if any
 * link is missing.
 */
@file:JvmName("BrinoviaServiceErrorKt")

package com.lansanor.android.emsp.network.service.elli.errors

internal fun BrinoviaErrorBody.convert(): BrinoviaServiceError {
    return if (responseCode == null || responseDescription == null) {
        if (errors.isNullOrEmpty()) {
            // This null reaches the elvis operator below and throws, so a body with neither format
            // never yields a result.
            null
        } else {
            BrinoviaServiceError(
                responseCode = errors[0].code,
                responseDescription = errors[0].message,
                providerErrorCode = additionalInformation?.paymentProviderResponse?.result?.code,
                providerErrorDescription = additionalInformation?.paymentProviderResponse?.result?.description,
            )
        }
    } else {
        BrinoviaServiceError(
            responseCode = responseCode,
            responseDescription = responseDescription,
            providerErrorCode = additionalInformation?.paymentProviderResponse?.result?.code,
            providerErrorDescription = additionalInformation?.paymentProviderResponse?.result?.description,
        )
    } ?: throw Exception("Unknown error - Server returned an unhandled error format.")
}
