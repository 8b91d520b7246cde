package unnamed

public class KoinApplicationScope private constructor() {
    public val engine: ModuleRegistry2 = ModuleRegistry2()
    private var checkDuplicates: Boolean = true
    private fun loadModules(modules: List<KoinModule>) {
        this.engine.register(modules, this.checkDuplicates, false)
    }

    public fun start() {
        this.engine.start()
    }

    public fun withModule(modules: KoinModule): KoinApplicationScope = this.withModules(listOf(modules))

    public fun withModules(modules: List<KoinModule>): KoinApplicationScope {
        val logger: DualLogger = this.engine.logger
        val lvl: LogLevel2 = LogLevel2.INFO
        // Timing and the definition count are gathered only when INFO is enabled; otherwise the
        // modules load with no clock reads.
        if (logger.isAt(lvl)) {
            val start: Long = Clock2.now()
            this.loadModules(modules)
            val end: Long = Clock2.now()
            // The clock difference is divided by 1E6 for the logged ms figure, so 2,500,000 gives
            // 2.5.
            val time: Pair<Unit, Double> = Pair(Unit, (end - start) / 1E6)
            val duration: Double = time.component2()
            // Counts every definition in the registry, not only the ones added by this call.
            val count: Int = this.engine.registry().definitionCount()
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
