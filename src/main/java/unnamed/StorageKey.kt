package unnamed

/**
 * A key under which an analytics event carries where it came from, e.g. "signin_source".
 */
abstract class BaseKey {
    abstract val sourceKey: String
}

/**
 * A [BaseKey] given by its [key] function.
 */
abstract class StorageKey : BaseKey() {
    abstract fun key(): String

    override val sourceKey: String get() = key()
}
