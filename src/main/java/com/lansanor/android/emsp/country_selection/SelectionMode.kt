/*
 * Names the two modes a country selection screen can be opened in.
 */
package com.lansanor.android.emsp.country_selection

import androidx.annotation.Keep

@Keep
enum class SelectionMode {
    Subscription, All
}
