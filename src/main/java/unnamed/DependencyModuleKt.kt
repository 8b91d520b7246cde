package unnamed

import org.koin.dsl.module

val mainServiceModule = module {
    // Koin builds each single lazily once, then reuses that instance.
    single<MainService> { MainServiceImpl() }
    single<ClickCallbacks> { GenericErrorHandler(s46.b(this)) }
}

object DependencyModuleKt {
    fun getAppModule() = mainServiceModule
}
