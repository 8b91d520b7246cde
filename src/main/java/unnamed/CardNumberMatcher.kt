/*
 * Classifies a card number by brand patterns, using the build's brand to decide which CarBrand2
 * values count as its own.
 */
package unnamed

class CardNumberMatcher(private val appConfig: AppConfig) : CardLookup {

    private fun brandsFor(brand: CarBrand): Set<CarBrand2> = when (brand) {
        CarBrand.Elli -> setOf(CarBrand2.ELLI, CarBrand2.DE_ELLI)
        CarBrand.Skoda -> setOf(CarBrand2.PASS, CarBrand2.SKODA)
        CarBrand.Seat -> setOf(CarBrand2.SEAT)
    }

    /**
     * Returns Idle when a pattern of the build's own brands matches, BrandMismatch naming the
     * first other brand that matches, and Success when no pattern matches.
     */
    override fun lookupCard(cardNumber: String): CardNumberValidation {
        val relevantBrands = brandsFor(appConfig.buildInfo.brand)
        val supportedBrands = CarBrand2.allBrands() + relevantBrands
        val match = relevantBrands.any { brand -> cardPatternFor(brand).matches(cardNumber) }
        val mismatchedBrand = supportedBrands.firstOrNull { brand -> cardPatternFor(brand).matches(cardNumber) }
        return if (match) {
            CardNumberValidation.Idle
        } else if (mismatchedBrand != null) {
            CardNumberValidation.Failure.BrandMismatch(mismatchedBrand)
        } else {
            CardNumberValidation.Success
        }
    }
}
