/*
 * Runs one session at a time. Each withSession call installs its session in an atomic reference,
 * waits for the job of the session it replaced, runs its block with its value, and finally clears
 * the reference.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.job

@JvmInline
value class SessionHolder<T> private constructor(
    private val currentSessionHolder: AtomicReference<Session<T>?>
) {
    constructor() : this(AtomicReference(null))

    val currentSessionValue: T?
        get() = currentSessionHolder.get()?.value

    private class Session<T>(val job: Job?, val value: T)

    /**
     * Waits for the previous session to end, then runs [block] with the value of a new session.
     */
    suspend fun <R> withSession(
        createValue: CoroutineScope.() -> T,
        block: suspend T.() -> R
    ): R = coroutineScope {

        val session = Session(
            job = coroutineContext.job,
            value = createValue()
        )
        /**
         * getAndSet hands each replaced session to exactly one newer caller, which joins its job.
         * Note that createValue has already run before this wait.
         */
        currentSessionHolder.getAndSet(session)
            ?.job
            ?.let {
                it.join()
            }
        try {
            block(session.value)

        } finally {
            // compareAndSet leaves a newer session in place if one replaced this session in the
            // meantime.
            currentSessionHolder.compareAndSet(session, null)
        }
    }
}
