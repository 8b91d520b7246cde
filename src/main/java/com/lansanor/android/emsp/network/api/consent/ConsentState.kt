/*
 * Serializable record of whether consent is given for one version string.
 */
package com.lansanor.android.emsp.network.api.consent

import kotlinx.serialization.Serializable

@Serializable
data class ConsentState(val version: String, val consent: Boolean)
