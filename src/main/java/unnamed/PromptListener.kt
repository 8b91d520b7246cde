package unnamed

interface PromptListener : PointerModifier {
    /**
     * Both flags default to false; implementations override them to turn on.
     */
    val isAutoDismiss: Boolean get() = false

    val isBackEnabled: Boolean get() = false

    fun DrawScope2.draw()
}
