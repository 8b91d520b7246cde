package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * A scope that lives as long as the process (the Application's); a failing child does not cancel
 * the others.
 */
class AppCoroutineScope(override val coroutineContext: CoroutineContext) : CoroutineScope

fun newScope(): AppCoroutineScope = AppCoroutineScope(SupervisorJob() + Dispatchers.Default)

/**
 * Named dispatchers for work that is started outside a view model.
 */
object CoroutineDispatchers {
    /** For start-up and other blocking work off the main thread. */
    fun background(): CoroutineDispatcher = Dispatchers.IO
}
