package unnamed

/**
 * Outcome of a password change: done, the current password was wrong, no user is signed in, or
 * the new password was not accepted.
 */
sealed interface ChangePasswordResult {
    object Success : ChangePasswordResult
    object IncorrectPassword : ChangePasswordResult
    object InvalidCurrentUser : ChangePasswordResult
    object ChangePasswordFailed : ChangePasswordResult
}
