package unnamed

/**
 * A local override of a feature flag, set in the debug options.
 */
sealed class DebugFeatureFlag {
    /** No override: the flag service decides. */
    data object NotSet : DebugFeatureFlag()

    /** The flag is forced to [value]. */
    data class Overridden(val value: Boolean) : DebugFeatureFlag()
}
