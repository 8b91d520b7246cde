package unnamed

/**
 * Type qualifiers that tell a data source's layers apart: a binding registered under
 * `TypeQualifier(SourceQualifier.Remote::class)` talks to the backend, one under
 * `SourceQualifier.Cached` wraps the remote one with the cache.
 */
sealed interface SourceQualifier {
    object Cached : SourceQualifier

    object Remote : SourceQualifier
}
