/*
 * Holds a clause object and three function values given at construction and returns each unchanged
 * through the QueryPort getters, with no logic of its own. The cancellation constructor may be
 * null, and callers must handle that.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

public class SelectClause<Q>(private val clauseObject: kotlin.Any?,
                             private val regFunc: (kotlin.Any?, SelectInstance<*>, kotlin.Any?) -> kotlin.Unit,
                             private val processResFunc: (kotlin.Any?, kotlin.Any?, kotlin.Any?) -> kotlin.Any?,
                             private val onCancellationConstructor: ((SelectInstance<*>, kotlin.Any?, kotlin.Any?) -> ((kotlin.Throwable,
                                                                                                                       kotlin.Any?, CoroutineContext) -> kotlin.Unit))?) : QueryPort<Q> {
    override fun getRegFunc(): (kotlin.Any?, SelectInstance<*>, kotlin.Any?) -> kotlin.Unit =
            regFunc

    /**
     * This returns null when no cancellation handler factory was supplied.
     */
    override fun getOnCancellationConstructor(): ((SelectInstance<*>, kotlin.Any?, kotlin.Any?) -> ((kotlin.Throwable,
            kotlin.Any?, CoroutineContext) -> kotlin.Unit))? =
            onCancellationConstructor

    override fun getProcessResFunc(): (kotlin.Any?, kotlin.Any?, kotlin.Any?) -> kotlin.Any? =
            processResFunc

    override fun getClauseObject(): kotlin.Any? =
            clauseObject
}
