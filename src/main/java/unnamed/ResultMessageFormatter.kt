/*
 * Turns a tariff pairing state and start date into the screen's formatted result. map takes the
 * action, header and page-type models from extensions on the state. It builds a message that joins
 * the short-format tariff start text to a hint that depends on the state. It adds an extra label
 * only for CardOrdered and sets showHint only for CardNotPaired.
 */
package unnamed

import android.content.Context
import java.time.LocalDate
import java.time.format.FormatStyle

class ResultMessageFormatter(private val context: Context) : ResultMapper {
    override fun map(state: TariffPairingState, hasFinalAction: Boolean, tariffStartDate: LocalDate): FormattedResult {
        val actionModel = state.toActionModel()
        val resultMessage = buildResultMessage(state, tariffStartDate)
        val extraMessage = buildExtraMessage(state)
        val headerModel = state.toHeaderModel()
        val pageTypeModel = state.toPageType()

        return FormattedResult(
            actionModel = actionModel,
            resultMessage = resultMessage,
            extraMessage = extraMessage,
            headerModel = headerModel,
            pageType = pageTypeModel,
            showHint = state is TariffPairingState.CardNotPaired
        )
    }

    private fun buildResultMessage(state: TariffPairingState, startDate: LocalDate): UiText {
        val message = context.getString(
            res.tariffStartMessage,
            state.tariffName,
            DateFormats.format(startDate, FormatStyle.SHORT)
        )
        // The when lists every pairing state, so a new state fails to compile until it is given a
        // hint string.
        val actionLabel = context.getString(
            when (state) {
                is TariffPairingState.Simple -> res.simpleStateHint
                is TariffPairingState.CardNotPaired -> res.cardNotPairedHint
                is TariffPairingState.PairingFailed -> res.pairingFailedHint
                is TariffPairingState.CardOrdered -> res.cardOrderedHint
            }
        )
        // A blank line separates the start message from the state hint.
        return UiText.PlainText("$message\n\n$actionLabel")
    }

    private fun buildExtraMessage(state: TariffPairingState): UiText? {
        return if (state is TariffPairingState.CardOrdered) {
            UiText.ResourceLabel(res.cardOrderedExtraMessage)
        } else {
            null
        }
    }
}
