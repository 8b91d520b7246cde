package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The signed-in user's details, read by the manual car screens for the default car name.
 */
fun interface UserDetailsUseCase {
    fun userDetailsFlow(): Flow<UserDetails>
}
