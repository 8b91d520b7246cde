package unnamed

import unnamed.Logger.tagWithPrefix

/**
 * Computed once when the file is initialized, not on each use.
 */
val TAG: String = tagWithPrefix("ConstraintTracker")
