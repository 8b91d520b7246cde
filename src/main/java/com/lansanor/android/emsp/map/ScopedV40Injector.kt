package com.lansanor.android.emsp.map

import android.content.ComponentCallbacks
import unnamed.BottomNavDelegate
import unnamed.ValueHolder
import unnamed.getKoinScope

/**
 * Resolves BottomNavDelegate from the component's Koin scope on each call, using the given
 * qualifier and parameters.
 */
internal class ScopedV40Injector(
    components: ComponentCallbacks,
    modification: ValueHolder,
    parameters: Function0<Any?>
) : () -> BottomNavDelegate {

    private val components = components
    private val modification = modification
    private val parameters = parameters

    override fun invoke(): BottomNavDelegate {
        val scope = components.getKoinScope()
        return scope.get(
            clazz = BottomNavDelegate::class,
            qualifier = modification,
            parameters = parameters
        )
    }
}
