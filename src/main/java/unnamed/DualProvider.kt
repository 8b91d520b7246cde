package unnamed

internal interface DualProvider {

    fun getPrimary(): RequestCall

    fun getSecondary(): RequestCall

    companion object {
        /**
         * Built once; the getter always returns this same instance.
         */
        private val DEFAULT_PROVIDER: DualProvider = DefaultDispatcherProvider()
        val defaultProvider: DualProvider
            get() = DEFAULT_PROVIDER
    }
}
