/*
 * Builds a private WorkManager log tag carrying the library's standard prefix.
 */
@file:JvmName("BatteryChargeTrackerTags")

package unnamed

import androidx.work.Logger

private val TAG: String = Logger.tagWithPrefix("BatteryChrgTracker")
