package unnamed

/**
 * Days of a week.
 *
 * @property label The label of the day.
 */
public enum class Weekday(private val label: String) {

    /**
     * Monday.
     */
    MONDAY(label = "Mon"),

    /**
     * Tuesday.
     */
    TUESDAY(label = "Tue"),

    /**
     * Wednesday.
     */
    WEDNESDAY(label = "Wed"),

    /**
     * Thursday.
     */
    THURSDAY(label = "Thu"),

    /**
     * Friday.
     */
    FRIDAY(label = "Fri"),

    /**
     * Saturday.
     */
    SATURDAY(label = "Sat"),

    /**
     * Sunday.
     */
    SUNDAY(label = "Sun");

    /**
     * fromOrdinal indexes entries directly, so 0 gives MONDAY and 6 gives SUNDAY; any value
     * outside 0..6 throws IndexOutOfBoundsException.
     */
    public companion object {

        /**
         * Returns the weekday based the [ordinal]
         *
         * @param ordinal The ordinal value of the weekday Ranging from 0 to 6.
         */
        public fun fromOrdinal(ordinal : Int) : Weekday = entries[ordinal]
    }
}
