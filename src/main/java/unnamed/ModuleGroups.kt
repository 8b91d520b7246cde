package unnamed

import org.koin.core.module.Module

/**
 * The definitions every part resolves from: core services, storage, the HTTP client, the app
 * config and the client info. A module list that adds these loads on its own.
 */
val commonModules: List<Module>
    get() = listOf(coreDefinitions, storageModule, networkModule, configModule, AppModuleKt4.getAppModule())

/**
 * Platform services: the WebView cookie store and the background workers.
 */
val platformModules: List<Module> = listOf(CookieModule.createCookieManager(), WorkerModule.getModule())

/**
 * Feature, screen and settings groups. ElliApplication loads the feature, view-model and settings
 * modules through its own list, so these groups add none of their own.
 */
val featureModules: List<Module> = emptyList()

val uiModules: List<Module> = emptyList()

val settingsModules: List<Module> = emptyList()

/**
 * Modules a build adds to the lists that end with them; the app adds none.
 */
val additionalModules: List<Module> = emptyList()
