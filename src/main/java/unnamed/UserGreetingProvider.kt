/*
 * Builds a greeting from the current user, using the first name when a successful fetch returns
 * one.
 */
package unnamed

import android.content.res.Resources

internal class UserGreetingProvider(
    private val resources: Resources,
    private val userRepository: AuthRepository
) : SuspendStringSource {

    /**
     * Any non-success result, like a null first name, falls back to the anonymous greeting.
     */
    override suspend fun loadString(): String {
        val user = userRepository.fetchCurrentUser()
        return if (user is ApiResult.Success) {
            if (user.data.firstName == null) {
                resources.getString(R.string.user_greeting_anonymous)
            } else {
                resources.getString(R.string.user_greeting, user.data.firstName)
            }
        } else {
            resources.getString(R.string.user_greeting_anonymous)
        }
    }
}
