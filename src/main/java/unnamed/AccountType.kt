package unnamed

/**
 * The savings thresholds of price-optimised charging, in the order the threshold screen lists
 * them; [toSavingsType] and [toAccountType] map them to and from [SavingsMode].
 */
enum class AccountType {
    Flexible,
    Save,
    SavePlus,
}

/** A threshold the user can pick on the savings threshold screen ([ThresholdViewModel]). */
typealias ThresholdOption = AccountType

/** The savings threshold screen's name for [AccountType]. */
typealias Threshold = AccountType
