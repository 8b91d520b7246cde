package com.lansanor.android.emsp.route

import androidx.annotation.Keep

/**
 * Contains the type of the search location which can either Origin or Destination
 * [com.lansanor.android.emsp.route.RouteFragment]
 */
@Keep
enum class SearchLocationType {
    ORIGIN, DESTINATION
}
