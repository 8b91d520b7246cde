/*
 * Exposes a single coroutine context for implementers to provide to callers.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface CoroutineContextHolder {
	val coroutineContext: CoroutineContext
}
