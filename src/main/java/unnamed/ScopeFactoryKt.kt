package unnamed

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

/**
 * parent defaults to null, and Job receives it unchanged.
 */
@PublishedApi
internal fun createScope(parent: Job? = null): CompletableJob {
    return Job(parent)
}
