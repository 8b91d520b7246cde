/*
 * Describes one connector from search results, read from snake_case JSON keys and passable as a
 * Parcelable; every constructor field lacks a default, so each key must be present.
 */
package com.lansanor.android.emsp.network.api.search.models

import android.os.Parcelable
import com.lansanor.android.emsp.network.api.common.OutletType
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Outlet(
    @SerialName("current_type") val currentType: String,
    @SerialName("connector_id") val id: String,
    @SerialName("connector_type") private val _outletType: String,
    @SerialName("connector_type_id") val outletTypeId: Int,
    @SerialName("max_electric_power") val power: Int
) : Parcelable {

    /**
     * Computed on every read from the numeric outletTypeId, not from the connector_type text; the
     * nullable type means the lookup may find no type.
     */
    val outletType: OutletType?
        get() = OutletType.getOutletType(outletTypeId)
}
