/*
 * Collects the nullable source through NonNullTextCollector, which delivers strings to the
 * downstream collector.
 */
package com.lansanor.android.emsp.station_details

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StationDetailsModel

class StringMappingFlow<T>(private val source: Flow<T?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Generic types are erased at runtime, so this cast checks nothing; a mismatch surfaces
        // only when elements are used.
        @Suppress("UNCHECKED_CAST")
        (source as Flow<StationDetailsModel>).collect(NonNullTextCollector(collector))
    }
}
