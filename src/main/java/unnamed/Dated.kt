/*
 * Deprecated contract, with an empty deprecation message, for types exposing one LocalDate.
 */
package unnamed

import java.time.LocalDate
import kotlin.Deprecated

@Deprecated("")
interface Dated {
    val date: LocalDate
}
