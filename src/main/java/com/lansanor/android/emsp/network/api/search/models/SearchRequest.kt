/*
 * Pairs a search coordinate and radius with paging offset, limit and a filter.
 */
package com.lansanor.android.emsp.network.api.search.models

data class SearchRequest(
    val coordinate: Location,
    val radius: Int,
    val offset: Int,
    val limit: Int,
    val searchFilter: SearchFilter
)
