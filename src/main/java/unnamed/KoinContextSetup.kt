package unnamed

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.core.module.Module

/**
 * Settings that ElliApplication puts on the Koin application before any module is loaded.
 */
object KoinContextSetup {
    fun setLogLevel(koinApplication: KoinApplication, level: Level) {
        koinApplication.androidLogger(level)
    }

    fun setContext(koinApplication: KoinApplication, context: Context) {
        koinApplication.androidContext(context)
    }

    /** Sets the app's context on a Koin application that a preview starts. */
    fun setup(koinApplication: ModuleLoader, context: Context) {
        setContext(koinApplication, context)
    }
}

/**
 * Loads [modules] into this Koin application, in list order.
 */
fun KoinApplication.withModules(modules: List<Module>): KoinApplication = modules(modules)

fun KoinApplication.withModules(module: Module): KoinApplication = modules(module)

/**
 * A Koin application that modules are loaded into ([withModule]).
 */
typealias ModuleLoader = KoinApplication

fun ModuleLoader.withModule(module: Module): ModuleLoader = modules(module)
