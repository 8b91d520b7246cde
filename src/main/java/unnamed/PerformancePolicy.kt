package unnamed

/**
 * Which issues are respected: none, performance issues only, or all.
 */
public enum class PerformancePolicy {
    IGNORE,

    /**
     * Only performance issues are respected; all others are ignored.
     */
    RESPECT_PERFORMANCE,

    RESPECT_ALL
}
