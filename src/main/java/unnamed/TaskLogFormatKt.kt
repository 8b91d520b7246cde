/*
 * Formats durations and task log lines. formatNanos rounds to the nearest second, millisecond or
 * microsecond, so 1_500_000 ns gives (1_500_000+500_000)/1_000_000 = "2 ms". The result is
 * right-aligned in six characters. Negative values subtract the half unit, so they round away from
 * zero. logTask writes the queue name, the message padded to 22 characters and the task name at
 * FINE level.
 */
package unnamed

fun logTask(task: QueuedTask, queue: TaskQueue, info: String) {
    logTaskLine(task, queue, info)
}

fun formatNanos(ns: Long): String {
    val rounded = when {
        ns <= -999_500_000 -> "${(ns - 500_000_000) / 1_000_000_000} s "
        ns <= -999_500 -> "${(ns - 500_000) / 1_000_000} ms"
        ns <= 0 -> "${(ns - 500) / 1_000} µs"
        ns < 999_500 -> "${(ns + 500) / 1_000} µs"
        ns < 999_500_000 -> "${(ns + 500_000) / 1_000_000} ms"
        else -> "${(ns + 500_000_000) / 1_000_000_000} s "
    }
    return "%6s".format(rounded)
}

private fun logTaskLine(task: QueuedTask, queue: TaskQueue, msg: String) {
    TaskLogging.logger.fine(queue.name + " " + "%-22s".format(msg) + ": " + task.name)
}
