package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Report definitions. No file defines any yet, so the module is empty.
 */
object ReportModule {
    fun getModule(): Module = module { }
}
