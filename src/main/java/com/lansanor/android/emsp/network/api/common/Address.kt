package com.lansanor.android.emsp.network.api.common

import kotlinx.serialization.Serializable

/**
 * A postal address as the backend sends it (charge-at-home locations, RFID card orders). Every
 * field may be absent from the JSON.
 */
@Serializable
data class Address(
    val city: String? = null,
    val country: String? = null,
    val street: String? = null,
    val zip: String? = null,
)
