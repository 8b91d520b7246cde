package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The error mappers of the app, asked in the order they were registered; the first one that knows
 * an error gives its text.
 */
object ErrorMapperRegistry {

    private val mappers = CopyOnWriteArrayList<ErrorMapper>()

    /**
     * Adds [mapper] once; registering it again keeps its first place.
     */
    fun register(mapper: ErrorMapper) {
        mappers.addIfAbsent(mapper)
    }

    /**
     * The text of the first mapper that maps [error], or null when none does.
     */
    fun toErrorState(error: Throwable): UiText? =
        mappers.firstNotNullOfOrNull { it.toErrorState(error) }
}
