/*
 * Supplies FeatureFlags2 on demand as a no-argument function, which suits lazy injection. Each
 * call looks it up in the component's Koin scope with the stored qualifier and parameters.
 */
package com.lansanor.android.emsp.map

import android.content.ComponentCallbacks
import unnamed.FeatureFlags2
import unnamed.ValueHolder
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition

@OptIn(KoinInternalApi::class)
internal class ScopedOf3Injector(
    components: ComponentCallbacks,
    modification: ValueHolder,
    parameters: ParametersDefinition
) : () -> FeatureFlags2 {

    private val components = components
    private val modification = modification
    private val parameters = parameters

    override fun invoke(): FeatureFlags2 {
        // Whether repeated calls return one instance depends on how FeatureFlags2 is defined in
        // Koin.
        return components.getKoinScope().get(
            clazz = FeatureFlags2::class,
            qualifier = modification,
            parameters = parameters
        )
    }
}
