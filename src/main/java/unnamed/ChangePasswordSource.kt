package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * View model of the change-password screen: [changePassword] runs the change; success, a generic
 * error (string resource id) and a wrong current password (string resource id) arrive as events.
 */
abstract class ChangePasswordSource : BaseViewModel() {
    abstract val successEventFlow: Flow<Unit>

    abstract val genericErrorEventFlow: Flow<Int>

    abstract val incorrectPasswordEventFlow: Flow<Int>

    abstract fun changePassword(oldPassword: String, newPassword: String)
}
