package unnamed

/**
 * What the user has chosen in the privacy preferences: the preferences [Version] they last set,
 * or [Unknown] when they have never set them.
 */
sealed class UserState {

    data class Version(val version: Int) : UserState()

    object Unknown : UserState()
}
