/*
 * Wraps a coroutine dispatcher so that it prints as the given name, while passing every dispatch
 * call to the wrapped one.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.DefaultDelay
import kotlinx.coroutines.Delay

internal class NamedDispatcher(
  private val dispatcher: CoroutineDispatcher,
  private val name: String
) : CoroutineDispatcher(), Delay by (dispatcher as? Delay ?: DefaultDelay) {

  override fun dispatch(context: CoroutineContext, block: Runnable) = dispatcher.dispatch(context, block)

  override fun dispatchYield(context: CoroutineContext, block: Runnable) = dispatcher.dispatchYield(context, block)

  override fun isDispatchNeeded(context: CoroutineContext): Boolean = dispatcher.isDispatchNeeded(context)

  override fun toString(): String = name
}
