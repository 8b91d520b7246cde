package unnamed

/**
 * A 32-bit signed integer counter value.
 */
public interface IntCounter : Counter2<Int> {
    /**
     * The count.
     */
    public val count: Int
}
