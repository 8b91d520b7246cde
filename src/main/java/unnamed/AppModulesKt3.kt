package unnamed

import org.koin.core.KoinApplication
import org.koin.core.context.GlobalContext
import org.koin.core.module.Module

/**
 * All three helpers act only on the default context.
 */
fun loadModule(module: Module) {
	GlobalContext.loadKoinModules(module)
}

/**
 * A Koin started before (the process keeps the default context, while tests create a new
 * Application each time) is stopped first, so the app's modules load into a fresh container.
 */
fun startApp(appDeclaration: (KoinApplication) -> Unit): KoinApplication {
	GlobalContext.stopKoin()
	return GlobalContext.startKoin { appDeclaration(this) }
}

fun unloadModule(module: Module) {
	GlobalContext.unloadKoinModules(module)
}
