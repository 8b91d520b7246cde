/*
 * Enumerates the distance unit choices, each carrying a matching rawValue string.
 */
package com.lansanor.android.emsp.settings

import androidx.annotation.Keep

@Keep
enum class DistanceUnits(val rawValue: String) {
    Automatic("Automatic"),
    Miles("Miles"),
    Kilometers("Kilometers");
}
