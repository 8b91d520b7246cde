/*
 * Lists the connector states and turns status text into them.
 */
package com.lansanor.android.emsp.network.api.search.models

import android.annotation.SuppressLint
import kotlinx.serialization.Serializable

/**
 * kotlinx serialization writes these constants by name, such as "Available", not by value;
 * getOutletStatus is what maps the upper-case value strings.
 */
@Serializable
enum class OutletStatus(val value: String) {

    Available("AVAILABLE"),
    Blocked("BLOCKED"),
    Charging("CHARGING"),
    Inoperative("INOPERATIVE"),
    Outoforder("OUTOFORDER"),
    Reserved("RESERVED"),
    Unknown("UNKNOWN");

    companion object {

        @SuppressLint("DefaultLocale")
        fun getOutletStatus(statusString: String): OutletStatus? {
            // Both sides are lowercased, so "available", "Available" and "AVAILABLE" all give
            // Available; any other text, empty included, gives null instead of throwing as valueOf
            // would.
            statusString.lowercase().let {
                return when (it) {
                    Available.value.lowercase() -> Available
                    Blocked.value.lowercase() -> Blocked
                    Charging.value.lowercase() -> Charging
                    Inoperative.value.lowercase() -> Inoperative
                    Outoforder.value.lowercase() -> Outoforder
                    Reserved.value.lowercase() -> Reserved
                    Unknown.value.lowercase() -> Unknown
                    else -> null
                }
            }
        }
    }
}
