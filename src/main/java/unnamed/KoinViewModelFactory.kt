package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

/**
 * What Koin's `by viewModel()` delegate does when first read: resolves the view model from the
 * owner's ViewModelStore, made by Koin with the creation extras, qualifier, scope and parameters.
 */
object KoinViewModelFactory {

    fun <T : ViewModel> resolveViewModel(
        vmClass: KClass<T>,
        viewModelStore: ViewModelStore,
        key: String?,
        extras: CreationExtras,
        qualifier: Qualifier?,
        scope: Scope,
        parameters: ParametersDefinition?,
    ): T = unnamed.resolveViewModel(vmClass, viewModelStore, key, extras, qualifier, scope, parameters)

    /** [resolveViewModel] with [parameters] giving the holder (or one parameter). */
    @JvmName("resolveViewModelWithParameter")
    fun <T : ViewModel> resolveViewModel(
        vmClass: KClass<T>,
        viewModelStore: ViewModelStore,
        key: String?,
        extras: CreationExtras,
        qualifier: Qualifier?,
        scope: Scope,
        parameters: () -> Any?,
    ): T {
        val definition: ParametersDefinition = { parameters().let { it as? ParametersHolder ?: parametersOf(it) } }
        return unnamed.resolveViewModel(vmClass, viewModelStore, key, extras, qualifier, scope, definition)
    }

    /** [resolveViewModel] under its default key; [parameters] gives the holder (or one parameter). */
    fun <T : ViewModel> getViewModel(
        viewModelClass: KClass<T>,
        store: ViewModelStore,
        qualifier: Qualifier?,
        extras: CreationExtras,
        scope: Scope,
        parameters: (() -> Any?)?,
    ): T = resolveViewModel(
        viewModelClass, store, null, extras, qualifier, scope,
        parameters?.let { params -> { params().let { it as? ParametersHolder ?: parametersOf(it) } } },
    )
}

/** The Koin scopes of the app's components. */
object ComponentScopes {
    fun scopeOf(fragment: Fragment): Scope = fragmentScope(fragment)
}

/** The Koin scope [fragment]'s view models are resolved in. */
fun fragmentScope(fragment: Fragment): Scope = fragment.fragmentScope()
