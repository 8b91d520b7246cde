package unnamed

import java.time.LocalDate

/**
 * [Dated] on the system clock: the date is read again on every access.
 */
@Suppress("DEPRECATION")
class DatedImpl : Dated {
    override val date: LocalDate
        get() = LocalDate.now()
}
