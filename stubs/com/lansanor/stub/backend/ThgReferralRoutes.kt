/*
 * STAND-IN, not project code: the THG referral part of the backend stand-in (BackendServer.kt hooks
 * it in as thg/v1/referral). The referral service can't be had; a user's referral is kept in the
 * user's row of the data file (field "thg_referral"), and the answer is computed from it.
 */
package com.lansanor.stub.backend

import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject

/** The referral of the [user] row: its "thg_referral" object, or 404 when the user has none. */
internal fun thgReferral(user: JsonObject): JsonObject =
    user["thg_referral"]?.takeIf { it != JsonNull } as? JsonObject
        ?: throw ApiError(404, "RESOURCE_NOT_FOUND", "The user has no THG referral")
