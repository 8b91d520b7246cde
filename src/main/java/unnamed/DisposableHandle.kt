package unnamed

import androidx.compose.runtime.RememberObserver

/**
 * Declares no members beyond those inherited from RememberObserver.
 */
interface DisposableHandle : RememberObserver
