/*
 * A suspending hook that takes a text input request and the next session, and returns a result of
 * any type.
 */
package unnamed

import androidx.compose.ui.platform.PlatformTextInputMethodRequest
import androidx.compose.ui.platform.PlatformTextInputSession

interface RequestInterceptor {
    suspend fun intercept(
        request: PlatformTextInputMethodRequest,
        nextHandler: PlatformTextInputSession,
    ): Any?
}
