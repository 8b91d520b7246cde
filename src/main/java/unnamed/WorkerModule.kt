package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The background workers' definitions. The app has no WorkManager worker yet, so the module is
 * empty.
 */
object WorkerModule {
    fun getModule(): Module = module { }
}
