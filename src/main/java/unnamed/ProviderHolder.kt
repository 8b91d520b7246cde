package unnamed

/**
 * Callers that hold only this interface get a LoadState3 from it.
 */
interface ProviderHolder {
    fun getProvider(): LoadState3
}
