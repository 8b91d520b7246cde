package unnamed

/**
 * Layouts of the wallet's card screens, by the names those screens take them by.
 */
object LayoutResources {
    const val fragmentNewCard = R.layout.new_card
    const val dialog_pair_card_to_subscription = R.layout.dialog_pair_card_to_subscription
}
