package unnamed

import android.content.Context
import android.text.format.DateFormat

/**
 * Tells how the device shows the time of day.
 */
interface SystemClockInfoProvider {

    /**
     * True when the device is set to the 24-hour clock.
     */
    fun uses24HourClock(): Boolean
}

/**
 * Reads the device's time format setting each time it is asked.
 */
class SystemClockInfoProviderImpl(
    private val context: Context,
) : SystemClockInfoProvider {

    override fun uses24HourClock(): Boolean = DateFormat.is24HourFormat(context)
}
