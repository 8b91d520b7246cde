package unnamed

/**
 * Navigation destination ids. CAME_FROM is the confirm-or-cancel dialog's own destination: the
 * dialog compares the current destination with it to tell whether navigation opened it.
 */
object DestinationIds {
    const val CAME_FROM = R.id.confirmOrCancelDialog
}
