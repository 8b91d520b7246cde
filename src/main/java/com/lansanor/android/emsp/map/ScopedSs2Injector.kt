/*
 * Resolves a StateSourceProvider from Koin each time it is invoked, using the component's scope
 * together with the qualifier and parameters captured at construction. Because it is a function
 * type, it can back a lazy property.
 */
package com.lansanor.android.emsp.map

import android.content.ComponentCallbacks
import unnamed.StateSourceProvider
import unnamed.ValueHolder
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition

@OptIn(KoinInternalApi::class)
internal class ScopedSs2Injector(
    components: ComponentCallbacks,
    modification: ValueHolder,
    parameters: ParametersDefinition
) : () -> StateSourceProvider {

    private val components = components
    private val modification = modification
    private val parameters = parameters

    override fun invoke(): StateSourceProvider {
        // Nothing is cached here, so the lookup repeats on every call.
        return components.getKoinScope().get(
            clazz = StateSourceProvider::class,
            qualifier = modification,
            parameters = parameters
        )
    }
}
