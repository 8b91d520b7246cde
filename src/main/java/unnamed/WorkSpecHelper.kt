package unnamed

import androidx.work.impl.Scheduler
import androidx.work.impl.model.WorkSpec

// The schedulers are not consulted; the work spec is returned unchanged.
fun validate(
    schedulers: List<Scheduler>,
    workSpec: WorkSpec
): WorkSpec {
    // Callers get back the same instance they passed in.
    return workSpec
}
