package com.lansanor.android.emsp.network.api.consent

import unnamed.Serializable2
import unnamed.Versioned

/**
 * The consent flag applies only to the document version named alongside it.
 */
@Serializable2
data class ConsentState(override val version: String, val consent: Boolean) :
    Versioned
