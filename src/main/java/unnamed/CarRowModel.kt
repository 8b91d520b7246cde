package unnamed

/**
 * One row of a car screen's list: its title and what a tap on it does (nothing when null).
 */
class CarRowModel(
    val title: String,
    val onClick: (() -> Unit)? = null,
)

/** The name CarSessionScreen builds its rows by. */
typealias SessionItem = CarRowModel
