/*
 * Suspending extension that passes this node and the spec to SuspendDelegate.delegate.
 */
package unnamed

import androidx.compose.ui.node.DelegatableNode

suspend fun DelegatableNode.delegateSuspend(
    spec: DelegateSpec
) = SuspendDelegate.delegate(this, spec)
