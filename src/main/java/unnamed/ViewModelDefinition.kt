package unnamed

import kotlin.reflect.KClass

/**
 * Pairs a view model class with the factory that builds it from a ContextHolder.
 */
class ViewModelDefinition<T : BaseViewModel>(
    val clazz: KClass<T>,
    val initializer: (ContextHolder) -> T,
)
