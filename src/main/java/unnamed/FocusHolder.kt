package unnamed

/**
 * An Interaction that only carries its NoOpImpl focus value.
 */
internal class FocusHolder(val focus: NoOpImpl) : Interaction
