/*
 * Supplies the map view model on demand through the Koin view-model factory. On each invoke it
 * fetches the owner's store, picks creation extras and the fragment's scope, then passes these to
 * the factory together with the optional qualifier and parameters.
 */
package com.lansanor.android.emsp.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import unnamed.KoinViewModelFactory
import unnamed.MapViewModel
import org.koin.core.scope.Scope
import unnamed.ValueHolder
import androidx.lifecycle.ViewModelStoreOwner
import unnamed.fragmentScope

/** Resolves the ViewModel from the owner's ViewModelStore within the fragment's scope. */
private class MapViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: ValueHolder?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parameters: (() -> Any?)?,
) : () -> MapViewModel {
    override fun invoke(): MapViewModel {
        // The owner lambda is evaluated here, at call time, not when the provider is built.
        val store = owner().viewModelStore
        val extras = extrasProvider?.invoke() ?: 
            fragment.defaultViewModelCreationExtras
        val scope: Scope = fragmentScope(fragment)
        return KoinViewModelFactory.getViewModel(
            viewModelClass = MapViewModel::class,
            store = store,
            qualifier = qualifier,
            extras = extras,
            scope = scope,
            parameters = parameters,
        )
    }
}
