/*
 * A single top-level StateFlag, created false and shared by every reader.
 */
package unnamed

val sharedState: StateFlag = StateFlag(false)
