/*
 * Turns a nullable user id into a non-null String, emitting "user_not_logged_in" whenever the
 * upstream value is null.
 */
package com.lansanor.android.emsp.station_details

import kotlinx.coroutines.flow.FlowCollector

internal class UserIdCollector(val downstream: FlowCollector<String>): FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        downstream.emit(value ?: "user_not_logged_in")
    }
}
