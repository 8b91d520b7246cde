/*
 * Shows two link buttons on the map fragment, one opening a login page and one opening a station
 * list through ExternalLinks. A failure to open either link goes to a handler that drops the
 * exception.
 */
package com.lansanor.android.emsp.map

import androidx.compose.runtime.Composable
import unnamed.ExternalLinks
import unnamed.LinkButtons

@Composable
internal fun MapFragment.linksContent() {
    LinkButtons.Show(
        onPaybackClick = { openPaybackLogin() },
        onStationListClick = { openStationList() }
    )
}

private fun MapFragment.openPaybackLogin() {
    // The trailing lambda receives the exception raised when the link cannot be opened.
    ExternalLinks.openUrl(this, "https://www.payback.de/anmelden/fuelbrand") {
        handlePaybackError(it)
    }
}

private fun MapFragment.handlePaybackError(exception: Exception) {
    // A link that cannot be opened is ignored
}

private fun MapFragment.openStationList() {
    ExternalLinks.openUrl(
        this,
        "https://www.fuelbrand.example/content/dam/fuelbrand/retail/pdfs/station-list-PAYBACK.pdf"
    ) {
        handleStationListError(it)
    }
}

private fun MapFragment.handleStationListError(exception: Exception) {
    // A link that cannot be opened is ignored
}
