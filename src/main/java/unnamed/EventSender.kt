package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Turns failed calls into the text shown to the user (see toErrorDescription) and sends it on
 * a view model's error stream.
 */
object EventSender {
    suspend fun send(events: MutableSharedFlow<UiText>, error: Throwable) {
        events.sendFailure(error)
    }

    fun toUiText(error: Throwable): UiText = error.toErrorDescription()

    fun mapError(error: Throwable): UiText = toUiText(error)

    fun createEvent(error: Throwable): UiText = toUiText(error)
}
