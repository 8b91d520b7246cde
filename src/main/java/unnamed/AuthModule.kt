package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Auth definitions. Login and sign-up are defined in AppModuleKt6 and LoginModule, loaded by their own refs.
 */
object AuthModule {
    fun getModule(): Module = module { includes(authDefinitions) }
}
