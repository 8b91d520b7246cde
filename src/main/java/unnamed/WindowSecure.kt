package unnamed

import androidx.compose.ui.window.SecureFlagPolicy

/**
 * Resolves the correct secure flag using the following algorithm:
 *   [SecureFlagPolicy.SecureOff] disables the secure flag,
 *   [SecureFlagPolicy.SecureOn] enables the secure flag,
 *   but [SecureFlagPolicy.Inherit] allows the function to retrieve the state from the parent.
 */
fun SecureFlagPolicy.resolveSecureFlag(isSecureFlagSetOnParent: Boolean) =
    when (this) {
        SecureFlagPolicy.SecureOff -> false
        SecureFlagPolicy.SecureOn -> true
        // Only this mode depends on the argument, passing the parent's flag through unchanged.
        SecureFlagPolicy.Inherit -> isSecureFlagSetOnParent
    }
