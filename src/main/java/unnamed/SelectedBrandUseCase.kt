package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The car brand whose account the user linked; null while no brand is linked.
 */
interface SelectedBrandUseCase {

    fun brand(): Flow<ConnectionStateHolder.Brand?>

    /**
     * Links the brand account with the login result in [userDetails]; whether that succeeded.
     */
    suspend fun selectBrand(userDetails: ConnectionStateHolder.UserDetails): Boolean
}
