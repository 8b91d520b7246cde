/*
 * This serializable wrapper gives a country code string its own type, without checking it.
 */
package com.lansanor.android.emsp.config

import kotlinx.serialization.Serializable

@Serializable
data class CountryCodeIsoThree(
    val value: String
)
