package unnamed

/**
 * Turns any non-null Throwable into a MappedError for callers to handle.
 */
interface ErrorMapper {

    fun map(error: Throwable): MappedError
}
