/*
 * Implements a coroutine exception handler that, below API 28, finds Thread's
 * getUncaughtExceptionPreHandler through reflection and passes each exception to the handler it
 * returns. The lookup result is cached in a volatile field, so a failed lookup is stored as null
 * and not retried.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Build
import java.lang.Thread.UncaughtExceptionHandler
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * [CoroutineExceptionHandler] that passes exceptions to the uncaught exception pre-handler
 * returned by `Thread.getUncaughtExceptionPreHandler`.
 *
 * This is only done below API 28.
 */
internal class UncaughtPreHandlerElement : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    /**
     * Starts as this, a marker for "not looked up yet", because null already means the method was
     * not found.
     */
    @Volatile
    private var _preHandler: Any? = this

    @SuppressLint("PrivateApi")
    private fun findPreHandler(): Method? {
        _preHandler.let {
            if (it !== this) {
                return it as Method?
            }
        }

        val handlerMethod: Method?

        handlerMethod = try {
            // The method is kept only if it is public and static, because handleException invokes
            // it with a null receiver.
            Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
                .takeIf { Modifier.isPublic(it.modifiers) && Modifier.isStatic(it.modifiers) }
                // It has to be static!
        } catch (ignore: Throwable) {
            null
        }

        _preHandler = handlerMethod
        return handlerMethod
    }

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // If the lookup failed, or the result is not an UncaughtExceptionHandler, nothing is
            // forwarded.
            val handler = findPreHandler()?.invoke(null) as? UncaughtExceptionHandler
            handler?.uncaughtException(Thread.currentThread(), exception)
        }
    }
}
