/*
 * Abstract view model whose subclasses supply flows of a code, an email, completion and navigation
 * events, plus actions such as sending an email and resetting.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.flow.Flow

abstract class AuthModeViewModel : ViewModelBase() {
    abstract val codeFlow: Flow<String>

    abstract val doneFlow: Flow<Unit>

    abstract suspend fun sendEmail(context: Context)

    abstract fun onFixClicked()

    abstract fun onClose()

    abstract fun reset()

    abstract val email: Flow<String?>

    abstract fun clearError()

    abstract val navigationFlow: Flow<Unit>
}
