/*
 * Returns the stored view model for a key if it has the requested type, otherwise creates one with
 * the factory and stores it.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

class ViewModelLoader(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val extras: ContextHolder
) {
    fun <T : BaseViewModel5> getViewModel(
        modelClass: KClass<T>,
        key: String = ViewModelKeys.defaultKey(modelClass)
    ): T {
        val viewModel = store.get(key)

        // A value of another type under the same key is overwritten below.
        if (modelClass.isInstance(viewModel)) {
            if (factory is ViewModelProvider.OnRequeryFactory) {
                factory.onRequery(viewModel!!)
            }
            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }

        val factoryExtras = MutableExtras(extras)
        // The key goes into the extras so that creation can read it.
        factoryExtras[ViewModelKeys.VIEW_MODEL_KEY] = key
        val created = ViewModelFactories.create(factory, modelClass, factoryExtras)
        store.put(key, created)
        @Suppress("UNCHECKED_CAST")
        return created as T
    }
}
