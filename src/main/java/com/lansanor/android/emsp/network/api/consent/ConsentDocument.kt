/*
 * Serializable pair of a consent document's version string and its link.
 */
package com.lansanor.android.emsp.network.api.consent

import kotlinx.serialization.Serializable

@Serializable
data class ConsentDocument(val version: String, val link: String)
