package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Stores which analytics and tracking tools the user allows, and which privacy preferences
 * version they last answered. Built by [createForContext].
 */
interface PrivacyUseCase {

    fun userState(): Flow<UserState>

    suspend fun setPrivacy(provider: AnalyticsProvider, value: Boolean)

    fun observeProviders(vararg providers: AnalyticsProvider): Flow<Map<AnalyticsProvider, Boolean>>
}
