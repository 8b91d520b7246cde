package com.lansanor.android.emsp.network.api.common

import kotlinx.serialization.Serializable

/**
 * Body of POST agreement/v1/consent: the user accepts [version] ("major.minor") of the legal
 * document of [type], for [country] (upper-case ISO code) in [language].
 */
@Serializable
data class ElliConsentRequestBody(
    val type: String,
    val country: String,
    val language: String,
    val version: String,
)
