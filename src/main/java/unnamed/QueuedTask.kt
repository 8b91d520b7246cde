package unnamed

import okhttp3.internal.concurrent.TaskQueue

/** A unit of work that can be scheduled on a [TaskQueue]. */
abstract class QueuedTask(
  /** A human-readable label for this task, also returned by [toString]. */
  val name: String,

  /** Whether this task may be canceled. */
  val cancelable: Boolean = true,
) {
  /** Nanotime this task should be executed at. */
  var nextExecuteNanos: Long = -1L

  private var _queue: TaskQueue? = null

  /** The queue this task is in. Non-null after the task has been attached to a queue. */
  val queue: TaskQueue?
    get() = _queue

  abstract fun runTask(): Long

  override fun toString() = name

  /** Attaches this task to [queue]; a task may belong to one queue only. */
  fun attachToQueue(queue: TaskQueue) {
    // Attaching again to the same queue does nothing; attaching to a different queue throws
    // IllegalStateException.
    if (_queue === queue) return

    _queue?.let { current ->
      throw IllegalStateException("task is in multiple queues")
    }

    _queue = queue
  }
}
