package unnamed

import kotlinx.coroutines.flow.Flow

abstract class CardInputViewModel : BaseViewModel5() {
    abstract val title: Flow<String>
    abstract val message: Flow<String>
    abstract val statusFlow: Flow<UiText?>
    abstract val isLoading: Flow<Boolean>
    /**
     * errorCode and isEnabled are nullable, so collectors must handle null.
     */
    abstract val errorCode: Flow<Int?>
    abstract val isEnabled: Flow<Boolean?>
    abstract val isVisible: Flow<Boolean>
    /**
     * These streams carry Unit; only the emission itself signals the event.
     */
    abstract val closeEvents: Flow<Unit>
    abstract val backEvents: Flow<Unit>

    abstract fun setInput(value: String)
    abstract fun clear()
    abstract fun reload()
    abstract fun dismiss()
}
