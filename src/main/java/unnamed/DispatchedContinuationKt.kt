/*
 * Resumes a continuation with a result, taking a special path for aw2 continuations and calling
 * resumeWith directly on any other. For aw2 there are three routes. The continuation is handed to
 * d.h1 when d.l1 allows it. Otherwise it is queued with K1 on the event loop from ria.a.b() when
 * W1() is true. Failing both, it runs in place between R1(true) and G1(true), and Z1() is called
 * until it returns false. tryRunUnit takes the same queue-or-run-in-place steps for a Unit result.
 * It returns false at once when X1() is true, true when it queues and false after running in
 * place.
 */
package unnamed

import java.util.concurrent.CancellationException

import kotlin.Result
import kotlin.coroutines.Continuation

internal val UNDEFINED : r5a = r5a("UNDEFINED")

@JvmField
internal val REUSABLE_CLAIMED : r5a = r5a("REUSABLE_CLAIMED")

public fun <T> Continuation<T>.resumeCancellableWith(result : Result<T>) : kotlin.Unit {
    when (this) {
        is aw2<T> -> {
            val state : kotlin.Any? = f91.b(result)


            // The state from f91.b(result) is stored in f and c is set to 1 before the handoff, on
            // this route and the queued one.
            if (d.l1(context)) {
                f = state
                c = 1
                d.h1(context, this)
            } else {
                val eventLoop : m83 = ria.a.b()


                if (eventLoop.W1()) {
                    f = state
                    c = 1
                    eventLoop.K1(this)
                } else {
                    eventLoop.R1(true)

                    try {
                        val job : xx4? = context[xx4.n]


                        // A job in the context whose e() is false makes the continuation fail with
                        // the CancellationException from job.N() instead of getting result, after
                        // b receives the state and that cause.
                        if (job != null && !job.e()) {
                            val cause : CancellationException = job.N()

                            b(state, cause)
                            resumeWith(Result.failure(cause))
                        } else {
                            val continuation : Continuation<T> = e
                            val context : kotlin.coroutines.CoroutineContext = continuation.context
                            val countOrElement : kotlin.Any? = qia.i(context, u)
                            // A completion is created only when qia.i returns something other than
                            // the qia.a marker.
                            val undispatchedCompletion : rua<*>? = if (countOrElement !==
                                    qia.a) aq1.m(
                                            continuation,
                                            context,
                                            countOrElement,
                                    ) else null

                            // The finally block hands the value from qia.i back to qia.f even if
                            // resumeWith throws. It skips this only when aq1.m produced a
                            // completion whose n1() is false.
                            try {
                                continuation.resumeWith(result)
                            } finally {
                                if (undispatchedCompletion == null || undispatchedCompletion.n1()) {
                                    qia.f(context, countOrElement)
                                }
                            }
                        }
                        while (eventLoop.Z1()) {
                        }
                    } catch (exception : Throwable) {
                        // A throwable from the resume or from the Z1() loop is passed to g rather
                        // than thrown on.
                        g(exception)
                    } finally {
                        // Runs on every exit and pairs with the R1(true) above.
                        eventLoop.G1(true)
                    }
                }
            }
        }
        else -> {
            resumeWith(result)
        }
    }
}

public fun aw2<kotlin.Unit>.tryRunUnit() : kotlin.Boolean {
    val eventLoop : m83 = ria.a.b()

    return if (eventLoop.X1()) false
    else if (eventLoop.W1()) {
        f = kotlin.Unit
        c = 1
        eventLoop.K1(this)
        true
    } else {
        // Same run-in-place sequence as resumeCancellableWith, but run() is called instead of
        // resumeWith.
        eventLoop.R1(true)

        try {
            run()
            while (eventLoop.Z1()) {
            }
        } catch (exception : Throwable) {
            g(exception)
        } finally {
            eventLoop.G1(true)
        }
        false
    }
}
