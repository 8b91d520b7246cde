/*
 * Turns a tariff pairing state into its result page. The message names the active tariff, and a
 * hint is chosen by the state's kind. The action, header and page type come from the state's own
 * mappers.
 */
package unnamed

import android.content.Context
import java.time.LocalDate

/**
 * The result page of a flow whose tariff starts at once: the tariff is active now, so the start
 * date is not shown.
 */
class SimpleResultMapper(private val context: Context) : ResultMapper {

    override fun map(state: TariffPairingState, hasFinalAction: Boolean, tariffStartDate: LocalDate): FormattedResult {
        val message = context.getString(res.tariffActiveMessage, state.tariffName)
        // The when covers the four pairing states, so a new state needs its own hint here.
        val hint = context.getString(
            when (state) {
                is TariffPairingState.Simple -> res.simpleStateHint
                is TariffPairingState.CardNotPaired -> res.cardNotPairedHint
                is TariffPairingState.PairingFailed -> res.pairingFailedHint
                is TariffPairingState.CardOrdered -> res.cardOrderedHint
            }
        )
        // Only a CardOrdered state gets the extra message, and only CardNotPaired shows the hint.
        return FormattedResult(
            actionModel = state.toActionModel(),
            resultMessage = UiText.PlainText("$message\n\n$hint"),
            extraMessage = if (state is TariffPairingState.CardOrdered) UiText.ResourceLabel(res.cardOrderedExtraMessage) else null,
            headerModel = state.toHeaderModel(),
            pageType = state.toPageType(),
            showHint = state is TariffPairingState.CardNotPaired
        )
    }
}
