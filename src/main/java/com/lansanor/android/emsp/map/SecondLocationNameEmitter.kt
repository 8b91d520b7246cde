/*
 * Turns each UiText value into a string using the fragment's context, then passes it downstream.
 */
package com.lansanor.android.emsp.map

import kotlinx.coroutines.flow.FlowCollector
import unnamed.UiText

class SecondLocationNameEmitter<T>(
    private val collector: FlowCollector<String>,
    private val fragment: MapFragment
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value of any other type throws ClassCastException here.
        value as UiText
        return collector.emit(value.asString(fragment.requireContext()))
    }
}
