package unnamed

import android.content.Context
import android.text.format.DateFormat
import java.util.Date

/**
 * The day a charging record started, in the device's short date format.
 */
fun formatStartDate(date: Date, context: Context): String = DateFormat.getDateFormat(context).format(date)

/**
 * The time of day a charging record started, in the device's 12- or 24-hour format.
 */
fun formatStartTime(date: Date, context: Context): String = DateFormat.getTimeFormat(context).format(date)
