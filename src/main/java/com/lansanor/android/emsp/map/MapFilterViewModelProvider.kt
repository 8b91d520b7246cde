/*
 * Lazily resolves the map filter view model for a fragment. Each call reads the store from the
 * owner supplier, chooses creation extras and the fragment's scope, then asks the Koin factory for
 * the instance. Implementing a function type lets it serve wherever a view-model supplier is
 * expected.
 */
package com.lansanor.android.emsp.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import unnamed.KoinViewModelFactory
import unnamed.MapFilterViewModel
import org.koin.core.scope.Scope
import unnamed.ValueHolder
import androidx.lifecycle.ViewModelStoreOwner
import unnamed.fragmentScope

/**
 * Resolves the MapFilterViewModel from the owner's ViewModelStore within the fragment's scope.
 */
private class MapFilterViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: ValueHolder?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parameters: (() -> Any?)?,
) : () -> MapFilterViewModel {
    override fun invoke(): MapFilterViewModel {
        val store = owner().viewModelStore
        // Caller-supplied extras take precedence, and the fragment's default extras are used only
        // when none are given.
        val extras = extrasProvider?.invoke() ?: 
            fragment.defaultViewModelCreationExtras
        val scope: Scope = fragmentScope(fragment)
        return KoinViewModelFactory.getViewModel(
            viewModelClass = MapFilterViewModel::class,
            store = store,
            qualifier = qualifier,
            extras = extras,
            scope = scope,
            parameters = parameters,
        )
    }
}
