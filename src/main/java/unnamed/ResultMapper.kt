package unnamed

import java.time.LocalDate

/**
 * Turns the pairing state at the end of a subscription flow into the texts of the result page.
 */
interface ResultMapper {
    fun map(state: TariffPairingState, hasFinalAction: Boolean, tariffStartDate: LocalDate): FormattedResult
}
