/*
 * Describes the clock fields of Settings as editable fields. Each field is bound to its property
 * through a PropertyAccessor and carries an allowed range, a default, or both.
 */
package unnamed

internal object TimeFormatFields {
    val minuteProperty: PickerField<Settings> = PickerField(
        PropertyAccessor(Settings::minute),
        minimum = 0,
        maximum = 59,
    )
    /**
     * Uses the full-day range 0–23, while hourOfAmPm below takes 1–12.
     */
    val hourProperty: PickerField<Settings> = PickerField(
        PropertyAccessor(Settings::hour),
        minimum = 0,
        maximum = 23,
    )
    /**
     * Among the pickers, only seconds carry a defaultValue, which is 0.
     */
    val secondProperty: PickerField<Settings> = PickerField(
        PropertyAccessor(Settings::second),
        minimum = 0,
        maximum = 59,
        defaultValue = 0,
    )
    val fractionOfSecondProperty: ValueField<Settings, DecimalFraction> = ValueField(
        PropertyAccessor(Settings::fractionOfSecond),
        defaultValue = DecimalFraction(0, 9),
    )
    private val amPmProperty: ValueField<Settings, AmPmMarker> = ValueField(
        PropertyAccessor(Settings::amPm),
    )
    private val hourOfAmPmProperty: PickerField<Settings> = PickerField(
        PropertyAccessor(Settings::hourOfAmPm),
        minimum = 1,
        maximum = 12,
    )
}
