package unnamed

/**
 * Runs [block] while observing its snapshot reads, creating and storing the node's
 * owner scope on first use.
 */
fun <T> T.observeSnapshotChanges(
    block: () -> Unit,
) where T : d46.c, T : ru6 {
    // Reuses the stored scope; one is created and stored only on first call.
    val scope = Z1() ?: tu6(this).also { r2(it) }

    n(this).snapshotObserver.i(scope, tu6.b.a(), block)
}
