package unnamed

import androidx.work.impl.model.WorkSpec as WorkSpecRecord

interface WorkSpecScheduler {
    /**
     * Both methods take records as a batch, not one at a time.
     */
    fun enqueue(workSpecs: List<WorkSpecRecord>)
    fun cancel(workSpecs: List<WorkSpecRecord>)
}
