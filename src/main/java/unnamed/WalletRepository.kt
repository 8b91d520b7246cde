package unnamed

/**
 * The user's RFID cards: the same service as [CardRepository].
 */
typealias WalletRepository = CardRepository
