package com.lansanor.android.emsp.network.api.consent

import kotlinx.serialization.Serializable as Serializable2

/**
 * The version is a plain String here, unlike the major/minor Version model.
 */
@Serializable2
data class ConsentDocument(val version: String, val link: String)
