/*
 * Configures the hours, minutes and seconds picker fields over a PriceFilterState. Each field has
 * its own bounds and a default of zero. All three share one rule that reports when the whole
 * duration is zero.
 */
package unnamed

/**
 * There are for example validations for a "Duration Picker" in this object.
 */
internal object DurationPickers {
    /**
     * A single rule instance is shared by all three fields, so they agree on what counts as a zero
     * duration.
     */
    private val zeroDurationRule = ZeroDurationRule()

    /**
     * Hours range from 0 to 18, while minutes and seconds each range from 0 to 59.
     */
    val hoursOption = PickerField(
        PropertyAccessor(PriceFilterState::totalHoursAbs),
        minValue = 0,
        maxValue = 18,
        defaultValue = 0,
        negativeRule = zeroDurationRule
    )

    val minutesOption = PickerField(
        PropertyAccessor(PriceFilterState::minutesOfHour),
        minValue = 0,
        maxValue = 59,
        defaultValue = 0,
        negativeRule = zeroDurationRule
    )

    val secondsOption = PickerField(
        PropertyAccessor(PriceFilterState::secondsOfMinute),
        minValue = 0,
        maxValue = 59,
        defaultValue = 0,
        negativeRule = zeroDurationRule
    )

    class ZeroDurationRule : ValidationRule<PriceFilterState> {
        override val negativeProperty: PropertyAccessor<PriceFilterState, Boolean?> =
            PropertyAccessor(PriceFilterState::isNegative)

        // Null parts count as zero. For example, 0 h, null min and 0 s is zero, but 0 h, 0 min and
        // 5 s is not.
        override fun isZero(obj: PriceFilterState): Boolean {
            // True when the duration has no hours, minutes and seconds
            return (obj.totalHoursAbs ?: 0) == 0 && (obj.minutesOfHour ?: 0) == 0 && (obj.secondsOfMinute ?: 0) == 0
        }
    }
}
