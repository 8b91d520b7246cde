/*
 * Closed set of events: close, open a category's details, or open a link value.
 */
package com.lansanor.android.emsp.privacy

sealed interface PrivacyEvent {

    object Close : PrivacyEvent

    data class OpenDetails(val item: ServiceCategory) : PrivacyEvent

    data class OpenLink(val value: String) : PrivacyEvent
}
