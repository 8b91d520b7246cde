package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * Picks the first screen by checking, in order, privacy preference version, onboarding, login,
 * email verification and profile completion, returning the first matching PoResult, else MAP.
 */
class StartDestinationResolver(
	private val hasSetPreferenceForVersion: Flow<UserState>,
	private val privacyVersionProvider: PrivacyStore,
	private val hasCompletedOnboarding: LoggedInFlowHolder<Boolean>,
	private val isLoggedIn: MutableValueHolder<Boolean>,
	private val userRepository: AuthRepository,
	private val subscriberCreation: Navigator
) : PoRequestNavArgs() {

	init {
		// Sends appOpened once for each new instance.
		AnalyticsDispatcher.dispatchEvent(AnalyticsEvents2.appOpened)
	}

	override suspend fun loadPo(): PoResult {
		if (isLoggedIn.value) {
			// Logged-in users get create() before any check, even when privacy or onboarding
			// screens are returned.
			subscriberCreation.create()
		}

		val hasSetPreference = hasSetPreferenceForVersion.first()
		val currentPrivacyVersion = privacyVersionProvider.version()
		if (hasSetPreference != currentPrivacyVersion) {
			return PoResult.PRIVACY_PREFERENCES
		}

		val onboarded = hasCompletedOnboarding.value.first()
		if (!onboarded) {
			AnalyticsDispatcher.dispatchEvent(AnalyticsEvents2.welcomeScreenShown)
			return PoResult.ONBOARDING
		}

		if (!isLoggedIn.value) {
			return PoResult.MAP
		}

		// Only an explicit false leads to VERIFY_EMAIL.
		if (userRepository.isEmailVerified() == false) {
			return PoResult.VERIFY_EMAIL
		}

		return if (userRepository.isProfileComplete() == false) {
			PoResult.COMPLETE_PROFILE
		} else {
			PoResult.MAP
		}
	}
}
