/*
 * Supplies RouteViewModel3 to a fragment by resolving it through Koin's view model factory. The
 * caller provides the store owner, the extras, the qualifier and the parameters.
 */
package com.lansanor.android.emsp.map

import androidx.fragment.app.Fragment
import unnamed.BaseViewModel5
import androidx.lifecycle.viewmodel.CreationExtras
import unnamed.KoinViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import unnamed.RouteViewModel3
import androidx.lifecycle.ViewModelStoreOwner
import unnamed.fragmentScope

public class SecondViewModelInitializer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val stateFactoryProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: ParametersDefinition?,
) : () -> BaseViewModel5 {
    override fun invoke(): BaseViewModel5 {

        // The store comes from the producer's owner. Creation extras fall back to the fragment's
        // defaults when no producer is given or it returns null.
        return KoinViewModelFactory.resolveViewModel(
            RouteViewModel3::class,
            stateFactoryProducer().viewModelStore,
            null,
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            fragment.fragmentScope(),
            parameters
        )
    }
}
