/*
 * Builds the statistics rows for a charging session: a duration row and an energy row, in that
 * order. listOfNotNull drops either row when it yields null, so the result holds zero, one or two
 * items. Formatting and the duration check are delegated to the injected collaborators.
 */
package unnamed

import android.content.Context
import com.lansanor.android.emsp.network.api.publicCharging.models.ChargingSession
import com.lansanor.android.emsp.network.api.publicCharging.models.showEnergyConsumption
import java.time.Duration

class SessionItemsProvider(
    private val context: Context,
    private val timerValidator: ExpiryCheck,
    private val chargeStatisticsFormatter: ChargeStatisticsFormatter
) : ChargingPeriodSplitter {

    override fun createPeriods(
        chargingSession: ChargingSession?,
        time: Long
    ): List<RemoteChargeStatsItem> {
        return listOfNotNull(
            durationItem(time),
            energyConsumptionItem(chargingSession)
        )
    }

    private fun durationItem(time: Long): RemoteChargeStatsItem? {
        val duration = Duration.ofSeconds(time)

        // The duration row appears only when isExpired returns true for the elapsed seconds and
        // the formatter returns text. The label gets a trailing asterisk.
        return if (timerValidator.isExpired(duration)) {
            chargeStatisticsFormatter.formatDuration(time)?.let { formattedTime ->
                RemoteChargeStatsItem(
                    type = UiText.PlainText(context.getString(ResourceIds.chargingDurationLabel) + "*"),
                    isEnabled = true,
                    iconDrawableRes = DrawableResources.durationPrimaryIcon,
                    iconDrawableResDisabled = DrawableResources.durationSecondaryIcon,
                    value = UiText.PlainText(formattedTime)
                )
            }
        } else null
    }

    private fun energyConsumptionItem(chargingSession: ChargingSession?): RemoteChargeStatsItem? {
        // A non-null session that hides energy consumption gets no row. A null session still
        // continues, passing null energy to the formatter.
        if (chargingSession != null && !chargingSession.showEnergyConsumption) {
            return null
        }

        // Converts kWh to Wh, so 12.5 kWh becomes 12500.0 Wh. A missing consumption value stays
        // null, and the row then depends on whether formatEnergy returns text for null.
        val formattedEnergy = chargeStatisticsFormatter.formatEnergy(
            energyInWh = chargingSession?.energyConsumptionKwh?.let { energyInKWh ->
                energyInKWh * 1000
            }
        )

        return formattedEnergy?.let { energy ->
            RemoteChargeStatsItem(
                type = UiText.ResourceLabel(ResourceIds.energyConsumptionLabel),
                isEnabled = true,
                iconDrawableRes = DrawableResources.energyPrimaryIcon,
                iconDrawableResDisabled = DrawableResources.energySecondaryIcon,
                value = UiText.PlainText(energy)
            )
        }
    }
}
