/*
 * Like ConsentDocument, but holds the version as major and minor numbers.
 */
package com.lansanor.android.emsp.network.api.consent.models

data class ConsentVersion(
    val version: Version,
    val link: String
)
