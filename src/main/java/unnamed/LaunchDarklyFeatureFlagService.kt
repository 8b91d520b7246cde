/*
 * Chooses each feature flag's boolean value and keeps the LaunchDarkly client's context in line
 * with the login state. A flag must be registered in the FeatureFlags4 map, and its value there
 * serves as the default. A debug override from the settings store takes priority over the client's
 * variation. The client is identified as the current user when logged in, and as an anonymous
 * context otherwise, including when fetching the user returns Unauthorized. Observing a flag
 * merges the client's flag flow with the override flow and re-reads the full value on each
 * emission.
 */
package unnamed

import com.lansanor.android.emsp.network.api.identity.models.User
import com.lansanor.android.emsp.network.service.common.ServiceException
import com.launchdarkly.sdk.android.LDClient
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

internal class LaunchDarklyFeatureFlagService(
    private val launchDarklyClient: LDClient,
    private val getUserInfo: suspend () -> ApiResult<User>,
    loginState: MutableValue<Boolean>,
    private val featureFlagUserFactory: ContextFactory,
    private val register: FeatureFlags4,
    private val coroutineScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider,
    private val debugFeatureFlagProvider: SettingsStore,
) : FeatureFlagManager, LoginStateHandler, DragAndDropListener {

    init {
        coroutineScope.launch(
            context = dispatcherProvider.io
        ) {
            // The login value is read when this coroutine runs, so the constructor returns before
            // the client has been identified.
            updateLoginState(isLoggedIn = loginState.value)
        }
    }

    override suspend fun updateLoginState(isLoggedIn: Boolean) {
        if (isLoggedIn) {
            identifyCurrentUser()
        } else {
            identifyAnonymousUser()
        }
    }

    override fun isFeatureEnabled(feature: String): Boolean {
        // runBlocking lets non-suspending callers get the value, blocking the calling thread until
        // the lookup ends.
        return runBlocking {
            // An unregistered feature makes checkNotNull throw IllegalStateException; the
            // registered value is the default passed to the client.
            val defaultValue = checkNotNull(register.flags[FeatureKey(feature)]) {
                "Feature is not registered"
            }
            when (val debugFeatureFlag = debugFeatureFlagProvider.getFeatureFlag(feature)) {
                is DebugFeatureFlag.NotSet -> launchDarklyClient.boolVariation(
                    feature,
                    defaultValue
                )

                is DebugFeatureFlag.Overridden -> debugFeatureFlag.value
            }
        }
    }

    override fun setFeatureEnabled(feature: String, enabled: Boolean) {
        // The override is stored asynchronously, so a read straight after this call may still see
        // the old value.
        coroutineScope.launch(context = dispatcherProvider.io) {
            debugFeatureFlagProvider.setFeatureFlag(feature, enabled)
        }
    }

    override fun refreshUser() {
        coroutineScope.launch(context = dispatcherProvider.io) {
            identifyCurrentUser()
        }
    }

    override fun observeFeature(feature: String): Flow<Boolean> {
        register.flags.forEach { flag ->
            if (flag.key == FeatureKey(feature)) {
                // Emissions from either source only trigger a re-evaluation; their values are
                // dropped in favour of isFeatureEnabled.
                return merge(
                    launchDarklyClient.featureFlow(featureFlag = feature),
                    debugFeatureFlagProvider.observeFeatureFlag(feature),
                )
                    .map { isFeatureEnabled(feature) }
                    .onStart {
                        // Collectors get the current value at once, and distinctUntilChanged then
                        // drops repeats.
                        emit(value = isFeatureEnabled(feature))
                    }
                    .distinctUntilChanged()
            }
        }

        throw IllegalStateException("Feature is not registered")
    }

    private suspend fun identifyCurrentUser() {
        when (val result = getUserInfo()) {
            is ApiResult.Success -> {
                launchDarklyClient.identify(
                    featureFlagUserFactory.buildContext(
                        userId = result.value.id,
                        email = result.value.email,
                        countryCode = result.value.countryCode,
                    ),
                )
            }

            is ApiResult.Failure -> {
                val error = result.error
                // Only an Unauthorized ServiceException falls back to the anonymous context; other
                // failures are logged and leave the client's context unchanged.
                if (
                    error is ServiceException &&
                    error.statusCode == HttpStatusCode.Unauthorized
                ) {
                    identifyAnonymousUser()
                } else {
                    Logger.LoggerInstance.e(
                        this,
                        "Unable to get user details to update LaunchDarkly user",
                        null,
                    )
                }
            }
        }
    }

    private fun identifyAnonymousUser() {
        launchDarklyClient.identify(featureFlagUserFactory.getContext())
    }
}
