/*
 * Holds a signed duration as a sign flag plus absolute hours, minutes and seconds, each nullable,
 * behind the PriceFilterState accessors. The accessor names do not match the fields: isEnabled is
 * the sign, min price the hours, max price the minutes and step the seconds. toOffset applies the
 * sign to every part.
 */
package unnamed

class SignedDuration(
    private var isNegative: Boolean? = null,
    private var totalHoursAbs: Int? = null,
    private var minutesOfHour: Int? = null,
    private var secondsOfMinute: Int? = null,
) : PriceFilterState, Copyable<SignedDuration> {

    override fun isEnabled(): Boolean? {
        return isNegative
    }

    override fun getMinPrice(): Int? {
        return totalHoursAbs
    }

    override fun getMaxPrice(): Int? {
        return minutesOfHour
    }

    override fun getStep(): Int? {
        return secondsOfMinute
    }

    override fun setEnabled(value: Boolean?) {
        isNegative = value
    }

    override fun setMaxPrice(value: Int?) {
        minutesOfHour = value
    }

    override fun setMinPrice(value: Int?) {
        totalHoursAbs = value
    }

    override fun setStep(value: Int?) {
        secondsOfMinute = value
    }

    /**
     * Builds a separate instance, so later setter calls on either object leave the other
     * unchanged.
     */
    override fun copy() = SignedDuration(isEnabled(), getMinPrice(), getMaxPrice(), getStep())

    fun toOffset(): TimeOffset {
        // Only true makes the offset negative; both false and null give a positive sign.
        val sign = if (isEnabled() == true) -1 else 1

        // Each part that is present is multiplied by the sign, so a negative 2:30:15 becomes -2,
        // -30 and -15; null parts stay null.
        val hours = getMinPrice()?.let { it * sign }
        val minutes = getMaxPrice()?.let { it * sign }
        val seconds = getStep()?.let { it * sign }

        return TimeOffsetFactory.create(
            hours = hours, minutes = minutes, seconds = seconds
        )
    }

    override fun equals(other: Any?): Boolean {
        return (other is SignedDuration)
                && isEnabled() == other.isEnabled()
                && getMinPrice() == other.getMinPrice()
                && getMaxPrice() == other.getMaxPrice()
                && getStep() == other.getStep()
    }


    /**
     * Sums the part hashes, so hours 1 with minutes 2 and hours 2 with minutes 1 share a hash,
     * while equals still tells them apart.
     */
    override fun hashCode(): Int {
        var result = isEnabled().hashCode()
        result += getMinPrice().hashCode()
        result += getMaxPrice().hashCode()
        result += getStep().hashCode()
        return result
    }


    override fun toString(): String {
        // A null sign prints as a space and a null part as two question marks, so a negative
        // duration of 2 hours, 5 minutes and no seconds prints as -2:5:??.
        val sign = isEnabled()?.let { if (it) "-" else "+" } ?: " "
        return "$sign${totalHoursAbs ?: "??"}:${minutesOfHour ?: "??"}:${secondsOfMinute ?: "??"}"
    }
}
