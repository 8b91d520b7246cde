/*
 * A child job that answers false to every childCancelled call.
 */
package unnamed

internal class NonCancellableChild(parent: ParentJob) : ChildJobBase(parent) {
    override fun childCancelled(cause: Throwable): Boolean = false
}
