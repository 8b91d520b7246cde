/*
 * Maps each pairing state to a header text, a target page and an action text. Each public
 * extension delegates to a private when expression that lists all four states without an else
 * branch. A new state therefore fails to compile until every mapper handles it.
 */
package unnamed

fun TariffPairingState.toHeaderModel(): UiText = toPrimaryModel()

fun TariffPairingState.toPageType(): PageType = tosubscriptionPageType()

fun TariffPairingState.toActionModel(): UiText = toSecondaryModel()

private fun TariffPairingState.toPrimaryModel() =
    when (this) {
        is TariffPairingState.Simple ->
            UiText.ResourceLabel(
                R.string.my_charge_box_label_my_records,
            )
        is TariffPairingState.CardNotPaired ->
            UiText.ResourceLabel(
                R.string.my_charge_box_label_pair_card,
            )
        is TariffPairingState.CardOrdered ->
            UiText.ResourceLabel(
                R.string.my_charge_box_label_my_records,
            )
        is TariffPairingState.PairingFailed ->
            UiText.ResourceLabel(
                R.string.my_charge_box_label_error
            )
    }

/**
 * Simple and CardOrdered open the overview page, while CardNotPaired and PairingFailed both lead
 * to pairing a new card.
 */
private fun TariffPairingState.tosubscriptionPageType() =
    when (this) {
        is TariffPairingState.Simple -> PageType.SubscriptionOverview
        is TariffPairingState.CardNotPaired -> PageType.PairNewCard
        is TariffPairingState.CardOrdered -> PageType.SubscriptionOverview
        is TariffPairingState.PairingFailed -> PageType.PairNewCard
    }

/**
 * Only PairingFailed gets the card error description, and the other three states share the records
 * description.
 */
private fun TariffPairingState.toSecondaryModel() =
    when (this) {
        is TariffPairingState.Simple -> UiText.ResourceLabel(R.string.my_charge_box_desc_my_records)
        is TariffPairingState.CardNotPaired -> UiText.ResourceLabel(R.string.my_charge_box_desc_my_records)
        is TariffPairingState.CardOrdered -> UiText.ResourceLabel(R.string.my_charge_box_desc_my_records)
        is TariffPairingState.PairingFailed -> UiText.ResourceLabel(R.string.my_charge_box_desc_card_error)
    }
