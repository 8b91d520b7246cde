package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Tenant definitions. The tenant is part of AppConfig (ConfigModule); the consent API reads its id
 * (R.string.config_tenant) through SuspendActionProvider.
 */
object TenantModuleKt {
    fun getTenantModule(): Module = module {
        single<SuspendActionProvider> {
            val config = get<AppConfig>()
            object : SuspendActionProvider {
                override val suspendAction: suspend () -> String = { config.tenantHeaderId }
            }
        }
    }
}
