package unnamed

import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.focus.FocusTransactionManager
import androidx.compose.ui.node.requireOwner

/**
 * Returns a [FocusTransactionManager] that is used to make transactional changes to the focus
 * model.
 */
internal fun FocusTargetNode.getFocusTransactionManager(): FocusTransactionManager? =
    findFocusTransactionManager()

/**
 * Any missing link yields null rather than throwing, unlike getFocusTransactionManagerFor, which
 * goes through requireOwner.
 */
private fun FocusTargetNode.findFocusTransactionManager(): FocusTransactionManager? =
    t0()
        .V1()
        ?.layoutNode()
        ?.owner()
        ?.focusOwner
        ?.transactionManager()

internal fun FocusTargetNode.clearFocus() {
    requireOwner().focusOwner.clearFocus(this)
}

/**
 * Returns a [FocusTransactionManager] that is used to make transactional changes to the focus model.
 */
internal fun FocusTargetNode.getFocusTransactionManagerFor(): FocusTransactionManager =
    requireOwner().focusOwner.transactionManager()
