/*
 * This serializable single-string wrapper is kept separate from CountryCodeIsoThree.
 */
package com.lansanor.android.emsp.config

import kotlinx.serialization.Serializable

@Serializable
data class CountryCodeIsoTwo(
    val value: String
)
