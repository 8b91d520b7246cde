package unnamed

/**
 * The brands a charge card can be issued under. A card number of a brand starts with the brand's
 * name (see [cardPatternFor]); the app accepts the brands of the brand it is built for
 * (CardNumberMatcher) and names the others in its error messages.
 */
enum class CarBrand2 {
    VW,
    SKODA,
    PASS,
    SEAT,
    AUDI,
    ELLI,
    DE_ELLI;

    companion object {
        /** Every card brand, in declaration order. */
        fun allBrands(): List<CarBrand2> = entries.toList()
    }
}

/**
 * The card-number pattern of [brand]: the number starts with the brand's name, in either case,
 * where '_' in the name stands for an optional '-' (DE_ELLI matches "DE-ELLI..." and "DEELLI...").
 */
fun cardPatternFor(brand: CarBrand2): Regex =
    Regex("^" + brand.name.split('_').joinToString("-?") { Regex.escape(it) } + ".*", RegexOption.IGNORE_CASE)
