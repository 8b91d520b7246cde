package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.core.context.KoinContext
import org.koin.mp.KoinPlatformTools

/**
 * Gives the coroutine dispatchers to use, so that tests can pass others. [io] is the primary
 * dispatcher (blocking and network work).
 */
interface DispatcherProvider : DualProvider {

    val io: CoroutineDispatcher
        get() = primary

    companion object {
        fun default(): DispatcherProvider = DefaultDispatcherProvider()

        /** The app's Koin context; the feed-in price previews ([FeedPriceScaffoldLambdas]) ask it for a running Koin. */
        fun get(): KoinContext = KoinPlatformTools.defaultContext()
    }
}

/**
 * The dispatchers of a running app: primary is Dispatchers.IO, secondary Dispatchers.Default.
 */
open class DefaultDispatcherProvider : DispatcherProvider {

    override val primary: CoroutineDispatcher = Dispatchers.IO

    override val secondary: CoroutineDispatcher = Dispatchers.Default
}
