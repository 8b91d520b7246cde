package unnamed

/**
 * Knows the version of the privacy preferences the app currently asks for. A user whose stored
 * [UserState] differs from it is asked again.
 */
interface PrivacyStore {

    fun version(): UserState.Version
}
