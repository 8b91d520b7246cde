package unnamed

/**
 * The text shown for a failure: the exception's own message, or the generic error text when it
 * has none.
 */
fun Throwable.toErrorDescription(): UiText =
    message?.takeIf { it.isNotBlank() }?.let { UiText.PlainText(it) }
        ?: UiText.ResourceLabel(R.string.common_generic_error)
