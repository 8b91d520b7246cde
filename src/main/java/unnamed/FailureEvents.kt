package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Emits the text shown for [error] (see toErrorDescription) on this error stream.
 */
suspend fun MutableSharedFlow<UiText>.sendFailure(error: Throwable) {
    emit(error.toErrorDescription())
}
