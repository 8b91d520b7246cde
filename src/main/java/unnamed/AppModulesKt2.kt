/*
 * Binds two Koin singletons, one for creating favourite stations and one for looking them up, then
 * joins them with the platform and feature modules into a single module.
 */
package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

internal val favoriteStationModules = module(moduleDeclaration = ::defineModule) + platformModules + featureModules

private fun defineModule(module: Module) {
    // Each get() is resolved from the Koin graph on first request, so those types must be declared
    // in one of the joined modules.
    module.single<FavoriteStationFactory.Factory>(qualifier = null) {
        StationFavoriteFactory(
            userIdUseCase = this.get(),
            setFavoriteStation = this.get(),
        )
    }
    module.single<FavoriteLocationRepository>(qualifier = null) {
        FavoriteStationRepository(searchAndFindApi = this.get())
    }
}

/**
 * The favourite-station definitions with the platform and feature modules, as one module.
 */
internal object AppModulesKt2 {
    fun getAppModule(): Module = module { includes(favoriteStationModules) }
}
