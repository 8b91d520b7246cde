package unnamed

/**
 * The solar-surplus settings of one charger, as the surplus settings screen reads them: its
 * connection state and one call per solar mode ([ModeAvailability]).
 */
typealias SurplusSettingsUseCaseInterface = ModeAvailability

/** Makes the surplus settings of one charger from its surplus mode use case. */
typealias SurplusSettingsUseCase = SurplusModeRepository

/** The help-page links, under the name [SurplusSettingsFaqUseCase] delegates to. */
typealias FaqLinkUseCaseInterface = FaqLinkUseCase
