/*
 * Milliseconds in one day, 86,400,000, derived through TimeUnit.
 */
package unnamed

import java.util.concurrent.TimeUnit

val oneDayMillis = TimeUnit.DAYS.toMillis(1)
