package unnamed

/** The car description screen's view model: [BaseManualCarsViewModel] under the screen's names. */
typealias CarDescriptionViewModel = BaseManualCarsViewModel
