/*
 * Lists the tariff kinds the API can report, serialized by constant name.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.Serializable

@Serializable
enum class TariffTypeDto {
    VOLKSWAGEN_NATURSTROM_FLEX,
    OTHER_PROVIDER,
}
