package unnamed

/**
 * Neither flag has a default, so every state sets both explicitly.
 */
data class ProfileViewState(
    val showDisclaimer: Boolean,
    val showSignIn: Boolean
)
