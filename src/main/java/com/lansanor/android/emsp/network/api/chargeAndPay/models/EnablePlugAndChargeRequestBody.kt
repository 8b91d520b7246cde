/*
 * Wraps one pcid string as a serializable body, sent under the JSON key pcid.
 */
package com.lansanor.android.emsp.network.api.chargeAndPay.models

import kotlinx.serialization.Serializable

@Serializable
data class EnablePlugAndChargeRequestBody(
    val pcid: String,
)
