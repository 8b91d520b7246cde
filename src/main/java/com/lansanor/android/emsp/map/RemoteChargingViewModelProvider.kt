/*
 * Resolves the remote-charging view model lazily from the Koin factory within the fragment's
 * scope. Every invoke reads the owner's store afresh and prefers caller extras over the fragment's
 * defaults. The qualifier and parameters are forwarded untouched, and the view model class is
 * passed positionally as the first argument.
 */
package com.lansanor.android.emsp.map

import androidx.fragment.app.Fragment
import com.lansanor.android.emsp.remote_charging.RemoteChargingViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import unnamed.KoinViewModelFactory
import unnamed.ValueHolder
import androidx.lifecycle.ViewModelStoreOwner
import unnamed.fragmentScope

private class RemoteChargingViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: ValueHolder?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parameters: (() -> Any?)?,
) : () -> RemoteChargingViewModel {
    override fun invoke(): RemoteChargingViewModel {
        val store = owner().viewModelStore
        val extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragmentScope(fragment)
        return KoinViewModelFactory.getViewModel(
            RemoteChargingViewModel::class,
            store = store,
            qualifier = qualifier,
            extras = extras,
            scope = scope,
            parameters = parameters,
        )
    }
}
