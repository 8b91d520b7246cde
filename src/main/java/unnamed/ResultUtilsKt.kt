package unnamed

import kotlin.Result
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.Continuation

// Turns a stored state back into a Result; uCont is not used.
internal fun <T> Failure(state: Any?, uCont: Continuation<T>): Result<T> =
    if (state is FailureResult) Result.failure(state.cause) else Result.success(state as T)

// Returns the success value as it is, or wraps the failure in a FailureResult.
internal fun <T> Result<T>.toFailureResult(): Any? =
    fold({ it }, { FailureResult(it) })

// Same as toFailureResult; caller is not used.
internal fun <T> Result<T>.toFailureResultWithCaller(caller: CancellableContinuation<*>): Any? =
    fold({ it }, { FailureResult(it) })
