/*
 * Groups statuses into filter choices, each holding a predicate over a possibly null status that
 * getPredicate returns.
 */
package com.lansanor.android.emsp.network.api.search.models

enum class OutletStatusFilter(private val predicate: (OutletStatus?) -> Boolean) {
    AVAILABLE({ status -> status == OutletStatus.Available }),
    /**
     * Matches Outoforder and Blocked alike; null matches no filter.
     */
    OUT_OF_ORDER({ status ->
        status == OutletStatus.Outoforder
            || status == OutletStatus.Blocked
    });

    fun getPredicate(): (OutletStatus?) -> Boolean {
        return predicate
    }
}
