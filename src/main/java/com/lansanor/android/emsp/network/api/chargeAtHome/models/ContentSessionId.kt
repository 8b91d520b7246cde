/*
 * Wraps one sessionId string, which decoding fills from its default when the key is absent.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.Serializable

@Serializable
data class ContentSessionId(val sessionId: String = "")
