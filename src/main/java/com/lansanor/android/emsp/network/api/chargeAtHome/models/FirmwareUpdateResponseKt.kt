/*
 * Decides from a recommended firmware's consent whether the app must ask again, using the injected
 * clock.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import com.lansanor.android.emsp.network.api.chargeAtHome.models.FirmwareConsent.Decision.Accepted
import com.lansanor.android.emsp.network.api.chargeAtHome.models.FirmwareConsent.Decision.Declined
import com.lansanor.android.emsp.network.api.chargeAtHome.models.FirmwareConsent.Decision.Postponed
import com.lansanor.android.emsp.network.api.chargeAtHome.models.FirmwareConsent.Decision.Undefined
import java.time.Duration
import java.util.Date
import unnamed.TimeProvider

// A missing consent, an undefined decision or a postponement older than a day needs a new decision.
fun RecommendedFirmware.requiresDecision(timeProvider: TimeProvider): Boolean {
    // A null consent skips the run block, and the elvis then returns true.
    return consent?.run {
        when (decision) {
            Undefined -> true
            // If now is day 2 at 10:00, the cutoff is day 1 at 10:00. A postponement at 09:00
            // returns true, and one at exactly 10:00 returns false.
            Postponed -> createdAt.before(
                Date.from(
                    timeProvider.now().minus(
                        Duration.ofDays(1)
                    )
                )
            )

            // The exhaustive when forces any new Decision entry to be handled here.
            Accepted -> false
            Declined -> false
        }
    } ?: true
}
