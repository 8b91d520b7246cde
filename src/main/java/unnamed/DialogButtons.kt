package unnamed

/**
 * The buttons of a [Dialog2]. In a pair the first button is the prominent one (the only one that
 * can show loading) and the second is a plain text button that also handles dismissal.
 */
sealed class DialogButtons {

    /** One prominent button, which also handles dismissal. */
    class Single(val button: LoadingButtonState) : DialogButtons()

    sealed class Pair(
        val first: LoadingButtonState,
        val second: LoadingButtonState,
    ) : DialogButtons() {

        /** The first button is drawn as the outlined secondary action. */
        class Secondary(first: LoadingButtonState, second: LoadingButtonState) : Pair(first, second)

        /** The first button is drawn as the destructive action. */
        open class Negative(first: LoadingButtonState, second: LoadingButtonState) : Pair(first, second)
    }

    /** A destructive [negative] action with a [positive] one that keeps the user where they are. */
    class Two(negative: LoadingButtonState, positive: LoadingButtonState) : Pair.Negative(negative, positive) {

        /** [confirm] runs the deletion; [cancel] closes the dialog. */
        class ConfirmDeletionAction(confirm: LoadingButtonState, cancel: LoadingButtonState) :
            Pair.Negative(confirm, cancel)
    }
}
