package unnamed

/**
 * An error snackbar's texts: [message] is shown with the action labelled [action]; an empty
 * message shows nothing.
 */
data class SnackbarMessage(val message: UiText, val action: UiText)
