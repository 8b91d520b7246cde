package unnamed

/**
 * The tariff selection of one charger, under the name the charger modules register it by.
 */
typealias TariffInteractor = TariffSelectionUseCase
