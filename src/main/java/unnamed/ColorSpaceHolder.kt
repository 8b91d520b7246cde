/*
 * Publishes DefaultStyles.outlineShape under the top-level name colorSpace.
 */
package unnamed

val colorSpace = DefaultStyles.outlineShape
