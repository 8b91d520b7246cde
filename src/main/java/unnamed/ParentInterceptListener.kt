package unnamed

/***
 * A wrapper for sending disallowIntercept events to a listener layer above this Composable
 */
internal class ParentInterceptListener : (Boolean) -> Unit {
    private var parentListener: ParentInterceptHandler? = null
    fun dispatchDisallowIntercept(disallowIntercept: Boolean) {
        // Does nothing until a parent listener is set; setting null detaches it again.
        parentListener?.onDisallowIntercept(disallowIntercept)
    }

    fun setParentListener(listener: ParentInterceptHandler?) {
        parentListener = listener
    }

    /**
     * Lets this object be passed directly wherever a (Boolean) -> Unit callback is expected.
     */
    override fun invoke(disallowIntercept: Boolean) {
        dispatchDisallowIntercept(disallowIntercept)
    }
}
