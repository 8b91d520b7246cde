package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The solar-surplus settings of one charger, as the surplus settings screen reads them.
 */
interface SurplusSettingsUseCaseInterface {

    /** The solar charging state of the charger. */
    val value: Flow<PvForecastCharging>
}

/**
 * Reads the surplus settings from the settings use case of the charger it was built for.
 */
class SurplusSettingsUseCase(
    private val settingsUseCase: ChargingLimitController,
) : SurplusSettingsUseCaseInterface {

    override val value: Flow<PvForecastCharging>
        get() = settingsUseCase.value
}

/** The help-page links, under the name [SurplusSettingsFaqUseCase] delegates to. */
typealias FaqLinkUseCaseInterface = FaqLinkUseCase
