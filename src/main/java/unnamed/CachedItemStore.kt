package unnamed

/**
 * Cache of [ufa] values by their [tfa] input
 *
 * @property cache [zp5] with a [vc0] wrapping the [tfa] as key and its corresponding
 * [ufa]
 */
class CachedItemStore(capacity: Int) {
    private val cache = zp5<vc0, ufa>(capacity)

    /**
     * returns the cached [ufa] for [key]
     *
     * @param key input to search for
     * @return the cached output for [key], or null if there is none or it is flagged by w().j().c()
     */
    fun getCached(key: tfa): ufa? {
        // A new [vc0] is built per call, so a hit depends on vc0 comparing equal for equal [tfa]
        // inputs.
        val layoutResult = cache.d(vc0(key))
        // A flagged entry counts as a miss but stays cached until putCached replaces it.
        if (layoutResult == null || layoutResult.w().j().c()) {
            return null
        }
        return layoutResult
    }

    /**
     * puts the [value] for [key]
     *
     * @param key the key to store [value]
     * @param value the output of [key],
     */
    fun putCached(key: tfa, value: ufa) =
        cache.e(vc0(key), value)
}
