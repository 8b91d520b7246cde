package unnamed

/**
 * Resolves the country and language the legal documents are fetched for; [RegionResolver]
 * prefers the account's country over the device's.
 */
interface LocaleProvider2 {

    suspend fun resolve(): LocaleValue
}
