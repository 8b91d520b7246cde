package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Tenant definitions. The tenant is part of AppConfig (ConfigModule), so the module is empty.
 */
object TenantModuleKt {
    fun getTenantModule(): Module = module { }
}
