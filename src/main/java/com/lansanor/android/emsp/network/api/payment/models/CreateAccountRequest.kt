/*
 * Holds the details for an account-creation request as a serializable value type.
 */
package com.lansanor.android.emsp.network.api.payment.models

import kotlinx.serialization.Serializable

/**
 * Every property is a non-null String with no default, so all must be supplied; dates, times and
 * the correspondence-address flag pass through as unchecked text under their property names.
 */
@Serializable
data class CreateAccountRequest(
    val partnerReference: String,
    val externalAccountReference: String,

    val currCode: String,
    val validFrom: String,
    val programCode: String,
    val lastName: String,
    val firstName: String,
    val addr1: String,
    val city: String,
    val postCode: String,
    val countryCode: String,
    val emailAddress: String,
    val localDate: String,
    val localTime: String,
    val validUntil: String,
    val title: String,
    val dob: String,
    val useDifferentCorrespondenceAddress: String,
    val nationality: String
)
