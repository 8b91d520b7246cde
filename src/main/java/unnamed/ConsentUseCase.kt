package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The consent state of the linked brand, as the vehicle state reads it ([ConsentProvider]); null
 * while it is being looked up.
 */
interface ConsentUseCase {
    fun consent(): Flow<BrandLookupResult?>
}
