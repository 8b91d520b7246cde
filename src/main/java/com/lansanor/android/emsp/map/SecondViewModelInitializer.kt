package com.lansanor.android.emsp.map

import androidx.fragment.app.Fragment
import unnamed.BaseViewModel5
import unnamed.ContextHolder
import unnamed.KoinViewModelFactory
import unnamed.ParametersDefinition
import unnamed.Qualifier
import unnamed.RouteViewModel3
import unnamed.ViewModelStoreOwner
import unnamed.getScope

public class SecondViewModelInitializer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val stateFactoryProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> ContextHolder?)?,
    private val parameters: ParametersDefinition?,
) : () -> BaseViewModel5 {
    /**
     * The owner is produced on each call and supplies the ViewModelStore from which
     * RouteViewModel3 is resolved through Koin.
     */
    override fun invoke(): BaseViewModel5 {

        return KoinViewModelFactory.resolveViewModel(
            RouteViewModel3::class,
            stateFactoryProducer().viewModelStore,
            null,
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            fragment.getScope(),
            parameters
        )
    }
}
