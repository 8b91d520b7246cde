/*
 * Serializable response whose code and description are required; a missing partnerReference
 * decodes as null.
 */
package com.lansanor.android.emsp.network.api.payment.models

import kotlinx.serialization.Serializable

@Serializable
data class GenericResponse(
        val partnerReference: String? = null,
        val responseCode: String,
        val responseDescription: String
)
