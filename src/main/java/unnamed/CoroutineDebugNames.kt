/*
 * At object initialization, builds a stack trace element through StackTraceProbe and reads two
 * class names by reflection, using fixed strings if a lookup throws; passThrough returns its
 * exception unchanged.
 */
package unnamed

import kotlin.coroutines.jvm.internal.BaseContinuationImpl

internal object CoroutineDebugNames {
    private val emptyStackTraceElement = StackTraceProbe().emptyElement()

    private val baseContinuationClassName: String = try {
        BaseContinuationImpl::class.java.canonicalName
    } catch (e: Throwable) {
        "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
    }

    private val stackTraceRecoveryClassName: String = try {
        CoroutineDebugNames::class.java.canonicalName
    } catch (e: Throwable) {
        "kotlinx.coroutines.internal.StackTraceRecoveryKt"
    }

    @JvmStatic
    fun <E: Throwable> passThrough(exception: E): E = exception
}
