/*
 * Maps the repository's consents flow to lookup results through toConsent, passing null values
 * through as null.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest

internal class ConsentProvider(
    private val getConsent: ConsentRepositoryContract,
) : ConsentUseCase {

    override fun consent(): Flow<BrandLookupResult?> =
        getConsent.consents.mapLatest { dto ->
            dto?.let { toConsent(it) }
        }
}
