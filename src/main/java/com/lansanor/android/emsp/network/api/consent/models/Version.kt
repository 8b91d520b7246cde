/*
 * Two-part version number with major and minor as plain integers; no ordering defined.
 */
package com.lansanor.android.emsp.network.api.consent.models

data class Version(
    val major: Int,
    val minor: Int
)
