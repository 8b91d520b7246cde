package unnamed

import java.time.LocalDate

/**
 * The empty deprecation message gives users no replacement hint.
 */
@Deprecated("")
interface Dated {
    val date: LocalDate
}
