/*
 * Converts a consent document into a ConsentVersion by parsing its dotted version string into two
 * integers.
 */
package unnamed

import com.lansanor.android.emsp.network.api.consent.ConsentDocument
import com.lansanor.android.emsp.network.api.consent.models.ConsentVersion
import com.lansanor.android.emsp.network.api.consent.models.Version

// Function to map ConsentDocument to ConsentVersion
fun ConsentDocument.mapToConsentVersion(): ConsentVersion {
    return ConsentVersion(
        version = this.version.parseVersion(),
        link = this.link
    )
}

private fun String.parseVersion(): Version {
    return try {
        val parts = this.split(".")
        // Only the first two dot-separated parts are read, so "2.5.1" gives Version(2, 5), while
        // "3" or "a.b" throws.
        Version(parts[0].toInt(), parts[1].toInt())
    } catch (e: Exception) {
        // The failure is logged and then rethrown by error(), so callers never get a fallback
        // version.
        Logger.logError(this, "Problem converting {$this} to version string ", e)
        error("Problem converting {$this} to version string ")
    }
}
