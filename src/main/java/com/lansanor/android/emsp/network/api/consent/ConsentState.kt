package com.lansanor.android.emsp.network.api.consent

import kotlinx.serialization.Serializable as Serializable2

/**
 * The consent flag applies only to the document version named alongside it.
 */
@Serializable2
data class ConsentState(val version: String, val consent: Boolean)
