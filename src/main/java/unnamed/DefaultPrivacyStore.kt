package unnamed

/**
 * The privacy preferences version of this app release. Raise [CURRENT_VERSION] when the set of
 * tools or the privacy texts change, so that every user is asked again.
 */
class DefaultPrivacyStore : PrivacyStore {

    override fun version(): UserState.Version = UserState.Version(CURRENT_VERSION)

    private companion object {
        const val CURRENT_VERSION = 1
    }
}
