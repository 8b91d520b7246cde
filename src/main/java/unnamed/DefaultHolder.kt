/*
 * Declares DefaultHolder, an internal singleton object that has no members or state.
 */
package unnamed

internal object DefaultHolder
