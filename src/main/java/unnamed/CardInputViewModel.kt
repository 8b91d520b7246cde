package unnamed

import kotlinx.coroutines.flow.Flow

abstract class CardInputViewModel : BaseViewModel5() {
    abstract fun getTitle(): Flow<String>
    abstract fun getMessage(): Flow<String>
    abstract fun getStatusFlow(): Flow<UiText?>
    abstract fun isLoading(): Flow<Boolean>
    /**
     * errorCode and isEnabled are nullable, so collectors must handle null.
     */
    abstract fun getErrorCode(): Flow<Int?>
    abstract fun isEnabled(): Flow<Boolean?>
    abstract fun isVisible(): Flow<Boolean>
    /**
     * These streams carry Unit; only the emission itself signals the event.
     */
    abstract fun getCloseEvents(): Flow<Unit>
    abstract fun getBackEvents(): Flow<Unit>

    abstract fun setInput(value: String)
    abstract fun clear()
    abstract fun reload()
    abstract fun dismiss()
}
