package unnamed

/**
 * Which of its states the wallet screen shows (RfidCardsViewModel).
 */
enum class CardScreenState {
    Loading,
    Empty,
    NoCard,
    NoPairedCard,
    Normal,
    Error,
}
