/*
 * Models a user decoded by kotlinx.serialization: snake_case JSON keys map to properties, and keys
 * that are absent become empty strings or null.
 */
package com.lansanor.android.emsp.network.api.identity.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class User(

    @SerialName("tenant_id")
    val tenantId: String = "",

    val id: String = "",

    val email: String = "",

    @SerialName("first_name")
    val firstName: String? = null,

    @SerialName("last_name")
    val lastName: String? = null,

    @SerialName("country")
    val countryCode: String? = null,

    @SerialName("email_verified")
    val emailVerified: Boolean? = null
) {
    /**
     * Null parts are skipped, so a user with only lastName "Lee" gives "Lee" with no stray space,
     * and a user with neither part gives an empty string.
     */
    fun displayName(): String =
        listOfNotNull(firstName, lastName).joinToString(" ")
}
