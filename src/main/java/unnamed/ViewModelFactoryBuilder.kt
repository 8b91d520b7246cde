package unnamed

import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

/**
 * Builder that constructs a [ViewModelProvider.Factory] from `KClass` based initializers.
 */
class ViewModelFactoryBuilder {

    private val initializers: MutableMap<KClass<*>, ViewModelDefinition<*>> = mutableMapOf()

    /**
     * Add an `clazz` keyed `initializer` to the factory.
     *
     * @throws IllegalArgumentException if an initializer for [clazz] has already been added.
     * @see ViewModelDefinition
     */
    fun <T : ViewModelBase> addInitializer(clazz: KClass<T>, initializer: (ContextHolder) -> T) {
        // Each class may be registered only once. A second call throws instead of replacing the
        // earlier initializer.
        require(clazz !in initializers) {
            "A `initializer` with the same `clazz` has already been added: ${clazz.canonicalName}."
        }

        initializers[clazz] = ViewModelDefinition(clazz, initializer)
    }

    /**
     * Each call creates a factory from all the initializers added so far.
     */
    fun build(): ViewModelProvider.Factory = InitializerFactories.create(initializers.values)
}
