/*
 * Declares how a host exposes Koin: starting it, loading or unloading modules, and returning the
 * Koin instance through both getKoin and get.
 */
package unnamed

import org.koin.core.module.Module
import org.koin.core.Koin
import unnamed.KoinApplicationScope

interface KoinHost {
    fun getKoin(): Koin
    fun startKoin(
        appDeclaration: (KoinApplicationScope) -> Unit
    ): KoinApplicationScope

    fun loadKoinModules(module: Module, createEagerInstances: Boolean = false)

    fun unloadKoinModules(module: Module)
    fun get(): Koin
}
