/*
 * Implements ClockSource from a LocaleProvider and a Clock, defaulting to the system-zone clock.
 */
package unnamed

import java.time.Clock

class LocalizedClock(
    private val localeProvider: LocaleProvider,
    private val clock: Clock = Clock.systemDefaultZone()
) : ClockSource
