package unnamed

import com.lansanor.android.emsp.network.api.consent.ConsentDocument
import com.lansanor.android.emsp.network.api.consent.ConsentState

/**
 * Per-document matcher: is the user's accepted [ConsentState] list still
 * "consented" to the active version of THIS [ConsentDocument]?
 *
 * Pure function — no Android deps, no state.
 *
 * Match rule:
 *  - An accepted record must have `consent == true`.
 *  - Major version of the accepted record must equal the active
 *    document's major. Minor / patch differences are ignored.
 *  - Multiple records for the same document are allowed; "any matching"
 *    means consented.
 */
fun checkerFor(document: ConsentDocument): ConsentCheck {
    // An empty list yields false, meaning not consented.
    return ConsentCheck { acceptedList ->
        acceptedList.any { accepted ->
            accepted.consent && accepted.version.majorVersion() == document.version.majorVersion()
        }
    }
}

/**
 * Compares the text before the first dot: "2.3.1" gives "2", and a version with no dot is compared
 * whole.
 */
private fun String.majorVersion(): String = substringBefore(".")
