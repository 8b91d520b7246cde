/*
 * Wraps a nullable user id flow so collectors always receive a String, through UserIdCollector's
 * fallback for null.
 */
package com.lansanor.android.emsp.station_details

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UserIdFlow(val upstream: Flow<String?>): Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(UserIdCollector(collector))
    }
}
