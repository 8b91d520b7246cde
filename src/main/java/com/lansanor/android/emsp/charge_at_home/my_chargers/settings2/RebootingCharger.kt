/*
 * Pairs a charger with its reboot time for kotlinx.serialization. The Date needs a contextual
 * serializer registered at runtime.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.settings2

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class RebootingCharger(val chargerId: ChargerId, @Contextual val rebootedAt: Date)
