/*
 * Holds the criteria for a search. Callers may omit operators, which defaults to an empty list.
 */
package com.lansanor.android.emsp.network.api.search.models

data class SearchFilter(
    val availableNow: Boolean,
    val favorites: Boolean,
    val minChargingSpeed: Int,
    val maxChargingSpeed: Int,
    val outletTypes: List<String>,
    val accessModes: List<String>,
    val operators: List<String> = emptyList()
)
