package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Loads the link of one legal document: [linkFlow] emits the link, [loadingFlow] whether a load
 * runs and [errorFlow] whether the last load failed. [loadConsent] loads again.
 */
abstract class LegalDocumentViewModel : BaseViewModel() {

    abstract val linkFlow: Flow<String>

    abstract val loadingFlow: Flow<Boolean>

    abstract val errorFlow: Flow<Boolean>

    abstract fun loadConsent()
}
