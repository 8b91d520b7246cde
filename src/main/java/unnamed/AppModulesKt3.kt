package unnamed

/**
 * All three helpers act only on the default context.
 */
fun loadModule(module: DependencyModule) {
	DependencyContexts.defaultContext().loadModules(module)
}

fun startApp(appDeclaration: DependencyApp.() -> Unit): DependencyApp =
	DependencyContexts.defaultContext().startApp(appDeclaration)

fun unloadModule(module: DependencyModule) {
	DependencyContexts.defaultContext().unloadModules(module)
}
