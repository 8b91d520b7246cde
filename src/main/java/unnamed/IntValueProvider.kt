package unnamed

/** Hands out one Int value, e.g. the current value of [CachingState]. */
interface IntValueProvider {
    fun intValue(): Int
}
