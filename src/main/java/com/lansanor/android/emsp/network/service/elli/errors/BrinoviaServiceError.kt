/*
 * Holds a backend error's code and description, plus optional payment provider code and
 * description.
 */
package com.lansanor.android.emsp.network.service.elli.errors

data class BrinoviaServiceError(
    val responseCode: String,
    val responseDescription: String,
    val providerErrorCode: String? = null,
    val providerErrorDescription: String? = null,
)
