package unnamed

/**
 * Combines nj6 with snapshotFlow, whose element type matches T.
 */
interface StateHolder<T> : nj6<T> {
    val snapshotFlow: ek9<T>
}
