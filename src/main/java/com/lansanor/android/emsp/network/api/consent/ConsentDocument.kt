package com.lansanor.android.emsp.network.api.consent

import unnamed.Serializable2
import unnamed.Versioned

/**
 * The version is a plain String here, unlike the major/minor Version model.
 */
@Serializable2
data class ConsentDocument(override val version: String, val link: String) :
    Versioned
