package unnamed

/**
 * Interface for providers that supply two states.
 */
interface StateSourceProvider {
    /**
     * The primary state source.
     */
    val primary: oj6<InsetsState>

    /**
     * The secondary state source.
     */
    val secondary: oj6<InsetsState>
}
