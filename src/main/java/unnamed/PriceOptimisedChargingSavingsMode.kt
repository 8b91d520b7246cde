package unnamed

/**
 * The savings mode of price-optimised charging, as [SavingsEligibility.Eligible] reports it.
 */
typealias PriceOptimisedChargingSavingsMode = SavingsMode
