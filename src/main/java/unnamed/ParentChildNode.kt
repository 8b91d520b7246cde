package unnamed

// Forwards the cancellation of the job to the child continuation
private class ParentChildNode(
    @JvmField val child: pl0<*>
) : JobCancellationNode() {
    override val isActive: Boolean get() = true
    /**
     * Runs when the job is cancelled; the cause argument is not used.
     */
    override fun onCancelled(cause: Throwable?) {
        child.N(child.u(job))
    }
}
