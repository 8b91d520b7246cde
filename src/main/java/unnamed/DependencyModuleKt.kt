/*
 * Koin module that registers single MainService and ClickCallbacks instances, the latter built
 * from the Android context.
 */
package unnamed

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val mainServiceModule = module {
    single<MainService> { MainServiceImpl() }
    single<ClickCallbacks> { GenericErrorHandler(androidContext()) }
}

object DependencyModuleKt {
    fun getAppModule() = mainServiceModule
}
