package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Starts coroutines in a scope that the caller passes, so that view models and screens launch
 * their work the same way. CoroutineLauncher2 is another name of this type.
 */
interface CoroutineLauncher {

    fun launchInScope(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
        launch(scope, block = block)

    fun CoroutineScope.launchCoroutine(block: suspend CoroutineScope.() -> Unit): Job = launch(this, block = block)

    companion object {
        /**
         * Launches [block] in [scope], on [context] when one is given.
         */
        fun launch(
            scope: CoroutineScope,
            context: CoroutineContext = EmptyCoroutineContext,
            block: suspend CoroutineScope.() -> Unit
        ): Job = scope.launch(context, block = block)
    }
}

typealias CoroutineLauncher2 = CoroutineLauncher

/**
 * The lifecycle-bound scope of an Activity or Fragment: cancelled when it is destroyed.
 */
object LifecycleScopeHelper {
    fun lifecycleScope(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope
}
