/*
 * Serializable agreement document decoded from the title, body, disclaimer and version_id keys;
 * all four are required and none has a default.
 */
package com.lansanor.android.emsp.network.api.carDetails.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AgreementDocumentDto(
    @SerialName("title") val titleHtml: String,
    @SerialName("body") val bodyHtml: String,
    @SerialName("disclaimer") val disclaimerHtml: String,
    @SerialName("version_id") val versionId: String,
)
