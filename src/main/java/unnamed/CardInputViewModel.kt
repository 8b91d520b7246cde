/*
 * Declares an abstract card-input view model and maps a second set of screen-facing names onto its
 * abstract flows and actions. Each alias only forwards, often to a member whose name means
 * something else, so the pairing here is the contract a screen relies on. The scan request stream
 * is the only state this class owns itself.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

abstract class CardInputViewModel : BaseViewModel5() {
    abstract fun getTitle(): Flow<String>
    abstract fun getMessage(): Flow<String>
    abstract fun getStatusFlow(): Flow<UiText?>
    abstract fun isLoading(): Flow<Boolean>
    abstract fun getErrorCode(): Flow<Int?>
    abstract fun isEnabled(): Flow<Boolean?>
    abstract fun isVisible(): Flow<Boolean>
    abstract fun getCloseEvents(): Flow<Unit>
    abstract fun getBackEvents(): Flow<Unit>

    abstract fun setInput(value: String)
    abstract fun clear()
    abstract fun reload()
    abstract fun dismiss()

    /*
     * The new card screen's names of the members above.
     */
    fun onCardNumberChanged(value: String) = setInput(value)
    fun onAddCardClicked() = reload()
    /**
     * With no replay and one extra buffer slot, tryEmit holds one pending request without
     * suspending. A second click before collection finds the buffer full and is dropped, and
     * requests emitted while nothing collects are lost.
     */
    private val scanRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /** The scan button asks the screen to open the card's QR scanner. */
    fun onScanCardClicked() { scanRequests.tryEmit(Unit) }
    fun scanRequests(): Flow<Unit> = scanRequests
    fun refresh() = clear()
    fun cardAdded(): Flow<String> = getTitle()
    /**
     * Null error codes are filtered out, so only actual codes are emitted.
     */
    fun errorMessages(): Flow<Int> = getErrorCode().filterNotNull()
    fun submitEnabled(): Flow<Boolean> = isVisible()
    fun inlineError(): Flow<UiText?> = getStatusFlow()
    /**
     * A null enabled state maps to false, so loading emits true only when isEnabled emits exactly
     * true.
     */
    fun loading(): Flow<Boolean> = isEnabled().map { it == true }
    fun refreshing(): Flow<Boolean> = isLoading()
    fun cardNumber(): Flow<String> = getMessage()
    fun contractRequired(): Flow<Unit> = getCloseEvents()
    fun regionRequired(): Flow<Unit> = getBackEvents()
}
