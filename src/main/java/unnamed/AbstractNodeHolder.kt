package unnamed

/**
 * Subclasses expose node as var, so it can be replaced after creation.
 */
internal abstract class AbstractNodeHolder<N : Modifier2.LayoutScopeReceiver> : Modifier2.LayoutNodeModifier {
    abstract var node: N
}
