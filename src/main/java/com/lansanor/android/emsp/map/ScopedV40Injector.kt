/*
 * Acts as a provider function for BottomNavDelegate, fetching it from the Koin scope of the given
 * component with the captured qualifier and parameter definition.
 */
package com.lansanor.android.emsp.map

import android.content.ComponentCallbacks
import unnamed.BottomNavDelegate
import unnamed.ValueHolder
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition

@OptIn(KoinInternalApi::class)
internal class ScopedV40Injector(
    components: ComponentCallbacks,
    modification: ValueHolder,
    parameters: ParametersDefinition
) : () -> BottomNavDelegate {

    private val components = components
    private val modification = modification
    private val parameters = parameters

    override fun invoke(): BottomNavDelegate {
        // Koin throws if no BottomNavDelegate definition matches the qualifier in that scope.
        return components.getKoinScope().get(
            clazz = BottomNavDelegate::class,
            qualifier = modification,
            parameters = parameters
        )
    }
}
