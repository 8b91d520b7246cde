package unnamed

/**
 * What a car screen asks the car session to do, sent through [ActionDispatcher2].
 */
sealed interface Action2 {
    /** The screen's primary action was tapped. */
    data object Primary : Action2
}
