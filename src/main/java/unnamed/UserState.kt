package unnamed

/**
 * What is known of the user: the privacy preferences [Version] they last set, or [Unknown] when
 * they have never set them; for the analytics client, [LoggedIn] or [Anonymous]. Not sealed: each
 * caller checks only the states of its own kind.
 */
abstract class UserState {

    data class Version(val version: Int) : UserState()

    object Unknown : UserState()

    /** The signed-in user, as the analytics client is told ([ClientListener.onUserChanged]). */
    data class LoggedIn(val userId: String) : UserState()

    /** No signed-in user. */
    object Anonymous : UserState()
}
