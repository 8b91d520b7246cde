/*
 * Builds a greeting by putting the current user's first name into a string resource.
 */
package unnamed

import android.content.res.Resources

class GreetingProvider(
    private val resources: Resources,
    private val identityApi: IdentityApi,
) : GreetingSource {
    override suspend fun getGreeting(): String {
        // Any result other than success gives an empty string, not an error.
        return when (val result = identityApi.getUser()) {
            is ApiResult.Success -> resources.getString(R.string.greeting, result.value.firstName)
            else -> ""
        }
    }
}
