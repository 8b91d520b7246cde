package unnamed

import kotlinx.coroutines.Job

/**
 * The deprecation message is empty, so warnings name no replacement.
 */
@Deprecated("")
interface ParentAttachable : Job {

    fun attachParent(parentJob: CancellableJob)
}
