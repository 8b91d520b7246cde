package unnamed

/**
 * The currency parameters of a country: the currency it pays in, with its symbol and decimals.
 */
interface CurrencyParameters {
    fun forCountry(countryCode: String): CurrencyDetails
}

/**
 * The country's currency code comes from [countryCurrency], its parameters from [retriever].
 */
class CurrencyParametersImpl(
    private val countryCurrency: CountryCodeFormatter,
    private val retriever: CurrencyParametersRetriever = DefaultCurrencyParametersRetriever(),
) : CurrencyParameters {
    override fun forCountry(countryCode: String): CurrencyDetails =
        retriever(countryCurrency.format(countryCode))
}
