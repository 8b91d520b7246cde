package unnamed

internal class StateViewModel(
    private val dispatcherProvider: DualProvider = DefaultDispatcherProvider()
) : BaseStateViewModel() {

    private val state: jj6<BackNavigationAction> = vp3.a()

    override fun getState(): jj6<BackNavigationAction> {
        return state
    }

    /**
     * Holds null until setState is first called; setState only accepts a non-null source.
     */
    private val mutableState: oj6<SignUpFlowSource?> = up9.a(null)

    override fun setState(state: SignUpFlowSource) {
        getMutableState().value = state
    }

    fun getMutableState(): oj6<SignUpFlowSource?> {
        return mutableState
    }
}
