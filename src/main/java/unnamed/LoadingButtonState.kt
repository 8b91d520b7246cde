package unnamed

/**
 * loading defaults to false, so a new state starts idle.
 */
class LoadingButtonState(
    val text: UiText,
    val onClick: () -> Unit,
    private val modifier: Modifier2 = Modifier2,
    val loading: Boolean = false,
)
