/*
 * Deprecated Job extension that can be attached to a parent CancellableJob.
 */
package unnamed

import kotlinx.coroutines.Job
import kotlin.Deprecated

@Deprecated("")
interface ParentAttachable : Job {

    fun attachParent(parentJob: CancellableJob)
}
