/*
 * Pairs a ViewModel class with a function that builds an instance of it from a ContextHolder.
 */
package unnamed

import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass

class ViewModelDefinition<T : ViewModel>(
    val clazz: KClass<T>,
    val initializer: (ContextHolder) -> T,
)
