package unnamed

/**
 * Turns a Throwable into the text shown for it, or null when this mapper does not know the error.
 */
interface ErrorMapper {

    fun toErrorState(error: Throwable): UiText?
}
