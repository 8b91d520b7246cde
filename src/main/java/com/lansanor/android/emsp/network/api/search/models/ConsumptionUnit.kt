/*
 * Serializable consumption units, each carrying its short text form in value.
 */
package com.lansanor.android.emsp.network.api.search.models

import kotlinx.serialization.Serializable

@Serializable
enum class ConsumptionUnit(val value: String) {
    WattHours("Wh"),
    Seconds("second");
}
