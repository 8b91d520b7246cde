package unnamed

import androidx.compose.ui.window.SecureFlagPolicy as SecurityMode

/**
 * Resolves the correct secure flag using the following algorithm:
 *   [SecurityMode.SecureOff] disables the secure flag,
 *   [SecurityMode.SecureOn] enables the secure flag,
 *   but [SecurityMode.Inherit] allows the function to retrieve the state from the parent.
 */
fun SecurityMode.resolveSecureFlag(isSecureFlagSetOnParent: Boolean) =
    when (this) {
        SecurityMode.SecureOff -> false
        SecurityMode.SecureOn -> true
        // Only this mode depends on the argument, passing the parent's flag through unchanged.
        SecurityMode.Inherit -> isSecureFlagSetOnParent
    }
