package unnamed

import kotlinx.coroutines.CoroutineDispatcher as RequestCall
import kotlinx.coroutines.MainCoroutineDispatcher as MainRequestCall

object DefaultStyles {

    /**
     * The first two are read once when the object is initialised. The two getters below are read
     * again on every access.
     */
    @JvmStatic
    val primaryStyle: RequestCall =
        SharedCallPool.pool

    @JvmStatic
    val secondaryStyle: RequestCall =
        ImmediateCall.immediate

    @JvmStatic
    val accentStyle: RequestCall
        get() = BlockingCallPool.pool

    @JvmStatic
    val outlineShape: MainRequestCall
        get() = MainCallLoader.main
}
