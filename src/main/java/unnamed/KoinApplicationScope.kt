/*
 * Builds a Koin application in steps. withModules loads modules into its Koin engine and returns
 * this for chaining, and start then creates the eager instances. Loading passes checkDuplicates,
 * which is true. When the logger is at INFO, the load is timed and the number of definitions and
 * the duration are logged.
 */
package unnamed

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.logger.Level
import org.koin.core.logger.Logger
import org.koin.core.module.Module
import org.koin.mp.KoinPlatformTimeTools

public class KoinApplicationScope private constructor() {
    public val application: KoinApplication = KoinApplication.init()
    public val engine: Koin = application.koin
    private var checkDuplicates: Boolean = true
    private fun loadModules(modules: List<Module>) {
        this.engine.loadModules(modules, this.checkDuplicates, false)
    }

    public fun start() {
        this.engine.createEagerInstances()
    }

    /**
     * Wraps the single module in a list and loads it the same way.
     */
    public fun withModule(modules: Module): KoinApplicationScope = this.withModules(listOf(modules))

    @OptIn(KoinInternalApi::class)
    public fun withModules(modules: List<Module>): KoinApplicationScope {
        val logger: Logger = this.engine.logger
        val lvl: Level = Level.INFO
        if (logger.isAt(lvl)) {
            val start: Long = KoinPlatformTimeTools.getTimeInNanoSeconds()
            this.loadModules(modules)
            val end: Long = KoinPlatformTimeTools.getTimeInNanoSeconds()
            // Nanoseconds divided by 1E6 give milliseconds, so 2,500,000 ns logs as 2.5 ms.
            val duration: Double = (end - start) / 1E6
            // The count is the registry size after loading, so it includes definitions from
            // earlier calls.
            val count: Int = this.engine.instanceRegistry.size()
            val msg: String = "Started " + count + " definitions in " + duration + " ms"
            this.engine.logger.log(lvl, msg)
        }
        else {
            this.loadModules(modules)
        }

        return this
    }

    public companion object Factory {
        public fun create(): KoinApplicationScope = KoinApplicationScope()
    }
}
