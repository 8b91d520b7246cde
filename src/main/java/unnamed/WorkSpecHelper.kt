package unnamed

// The schedulers are not consulted; the work spec is returned unchanged.
fun validate(
    schedulers: List<Scheduler>,
    workSpec: WorkSpec
): WorkSpec {
    // Callers get back the same instance they passed in.
    return workSpec
}
