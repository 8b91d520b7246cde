/*
 * Builds a WorkManager log tag with the library prefix for ConstraintTracker.
 */
package unnamed

import androidx.work.Logger.tagWithPrefix

private val TAG: String = tagWithPrefix("ConstraintTracker")
