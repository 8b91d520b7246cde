/*
 * Pairs a consent flag, read from key "consent", with an agreement document read from
 * "document_details".
 */
package com.lansanor.android.emsp.network.api.carDetails.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConsentResponseDto(
    val consent: Boolean,
    @SerialName("document_details")
    val agreement: AgreementDocumentDto
)
