package unnamed

/**
 * Four String text streams plus a listener taking a Boolean.
 */
interface StringFlowSource {
    val title: StringFlow<String>

    val subtitle: StringFlow<String>

    val message: StringFlow<String>

    val buttonLabel: StringFlow<String>

    fun setListener(listener: ((Boolean) -> Unit))
}
