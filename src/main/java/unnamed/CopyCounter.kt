package unnamed

/**
 * Counts the shares of a copy: [share] adds one, [release] gives one back and tells whether there
 * was one to give back ([SharedCopyCounter]).
 */
internal abstract class CopyCounter {
    abstract fun share()

    abstract fun hasShares(): Boolean

    abstract fun release(): Boolean
}
