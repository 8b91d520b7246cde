/*
 * Declares a coroutine Job type that exposes its cancellation cause.
 */
package unnamed

import kotlin.Deprecated
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

@Deprecated("")
interface CancellableJob : Job {
    fun getCancellationCause(): CancellationException
}
