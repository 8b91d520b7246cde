/*
 * Exposes a flow of UiText values as a flow of strings by wrapping the downstream collector in
 * LocationNameEmitter.
 */
package com.lansanor.android.emsp.map

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LocationNameFlow(
    private val flow: Flow<Any>,
    private val fragment: MapFragment
) : Flow<String> {


    /**
     * Each call collects the source flow anew.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        return flow.collect(
            LocationNameEmitter(
                collector, fragment
            )
        )
    }
}
