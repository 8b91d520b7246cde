package unnamed

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

/**
 * parent defaults to null, and j1a receives it unchanged.
 */
internal fun createScope(parent: Job? = null): CompletableJob {
    return Job(parent)
}
