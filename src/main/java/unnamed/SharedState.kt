package unnamed

/** The state [SharedStateHolder] shares one instance of; it has no members of its own. */
class SharedState
