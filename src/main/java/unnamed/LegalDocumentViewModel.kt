package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Loads the link of one legal document: [linkFlow] emits the link, [loadingFlow] whether a load
 * runs and [errorFlow] whether the last load failed. [loadConsent] loads again. The screen reads
 * them through [watchUrl], [watchLoading] and [watchError], and leaves when [watchBack] emits.
 */
abstract class LegalDocumentViewModel : BaseViewModel() {

    abstract val linkFlow: Flow<String>

    abstract val loadingFlow: Flow<Boolean>

    abstract val errorFlow: Flow<Boolean>

    abstract fun loadConsent()

    private val backFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    fun watchUrl(): Flow<String> = linkFlow

    fun watchLoading(): Flow<Boolean> = loadingFlow

    fun watchError(): Flow<Boolean> = errorFlow

    fun watchBack(): Flow<Unit> = backFlow

    /** Asks the screen to go back; it does so when [watchBack] emits. */
    fun navigateBack() {
        backFlow.tryEmit(Unit)
    }
}
