package unnamed

import android.os.Looper
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.SnapshotMutationPolicy

/**
 * Evaluated once, on first access; uses the fallback clock when there is no main looper.
 */
private val mainLooperLazy = lazy<MonotonicFrameClock> {
    if (Looper.getMainLooper() != null) {
        ChoreographerFrameClock
    } else {
        FallbackFrameClock
    }
}

/**
 * Returns a state holder with the initial [value] and the given [policy].
 */
fun <T> mutableStateOf(
    value: T,
    policy: SnapshotMutationPolicy<T>,
) : StateHolder<T> = StateImpl(value, policy)

/**
 * Returns a state holder for the given float [value].
 */
fun mutableFloatStateOf(value: Float): MutableFloatState = FloatStateImpl(value)


/**
 * Returns a state holder for the given int [value].
 */
fun mutableIntStateOf(value: Int): MutableIntState = IntStateImpl(value)

/**
 * Returns a state holder for the given long [value].
 */
fun mutableLongStateOf(value: Long): MutableLongState = ParcelableLongValue(value)

/**
 * Computed once at class load; -1 stands for an unknown main thread when reading the looper
 * throws.
 */
private val mainThreadId: Long = try {
    Looper.getMainLooper().thread.id
} catch (ignored: Exception) {
    -1
}

val MainThreadId: Long get() = mainThreadId

fun logError(message: String, e: Throwable) {
}
