/*
 * Exposes four coroutine dispatchers. The first two are read once when the object initializes,
 * while the last two getters read their source again on every access.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher

object DefaultStyles {

    @JvmStatic
    val primaryStyle: CoroutineDispatcher =
        SharedCallPool.pool

    @JvmStatic
    val secondaryStyle: CoroutineDispatcher =
        ImmediateCall.immediate

    @JvmStatic
    val accentStyle: CoroutineDispatcher
        get() = BlockingCallPool.pool

    @JvmStatic
    val outlineShape: MainCoroutineDispatcher
        get() = MainCallLoader.main
}
