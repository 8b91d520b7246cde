/*
 * Base for nodes tied to a JobOwner: cancelling removes this node from job, so job must be set
 * before cancelJob or toString runs.
 */
package unnamed

abstract class AbstractJobHolder : NodeBase(), CancellableHandle, mp4 {
    lateinit var job: JobOwner

    override fun getParentHandle(): ParentHandle? = null

    override fun cancelJob() {
        job.removeNode(this)
    }

    override fun isCancellable(): Boolean = true

    override fun toString(): String {
        return "${this.classSimpleName()}@${this.hexAddress()}[job@${job.hexAddress()}]"
    }

    abstract fun isActive(): Boolean
    abstract fun onCancelled(cause: Throwable?)
}
