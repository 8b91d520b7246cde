@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

// Reports the failure to the completion, then rethrows it.
private fun resumeWithException(completion: Continuation<*>, e: Throwable) {
  // The failure goes to the completion first, so it sees it even though the rethrow below then
  // leaves the starter by exception.
  completion.resumeWith(Result.failure(e))
  throw e
}

/**
 * Resumes this continuation through its interceptor.
 * Exceptions thrown while doing so are reported to [fatalCompletion] as [Result.failure].
 */
public fun Continuation<Unit>.startContinuation(fatalCompletion: Continuation<*>) =
  try {
    // intercepted() routes the resume through the context's interceptor, so the body may run on
    // its dispatcher rather than directly in this call.
    intercepted().resumeCancellableWith(Result.success(Unit))
  } catch (e: Throwable) {
    // the exception from the calling code should be reported to the completion of the current coroutine
    resumeWithException(fatalCompletion, e)
  }

/**
 * Creates a coroutine from this block and resumes it through its interceptor.
 * Exceptions are reported to [completion] as [Result.failure].
 */
public fun <T> (suspend () -> T).startCoroutine(
  completion: Continuation<T>
) {
  try {
    // The coroutine is created suspended; its body does not run until the resume below.
    createCoroutineUnintercepted(completion).intercepted()
      .resumeCancellableWith(Result.success(Unit))
  } catch (e: Throwable) {
    // the exception from the calling code should be reported to the completion of the current coroutine
    resumeWithException(completion, e)
  }
}

/**
 * Starts coroutine with receiver type [R] and resumes it through its interceptor.
 * Exceptions are reported to [completion] as [Result.failure].
 */
public fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
  receiver: R, completion: Continuation<T>
) {
  try {
    // The receiver becomes this inside the block.
    createCoroutineUnintercepted(receiver, completion).intercepted()
      .resumeCancellableWith(Result.success(Unit))
  } catch (e: Throwable) {
    // the exception from the calling code should be reported to the completion of the current coroutine
    resumeWithException(completion, e)
  }
}
