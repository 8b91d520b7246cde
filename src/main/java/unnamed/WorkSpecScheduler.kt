/*
 * Schedules and cancels WorkManager WorkSpec lists as whole batches.
 */
package unnamed

import androidx.work.impl.model.WorkSpec

interface WorkSpecScheduler {
    fun enqueue(workSpecs: List<WorkSpec>)
    fun cancel(workSpecs: List<WorkSpec>)
}
