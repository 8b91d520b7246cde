/*
 * Returns whatever localsMapOf() builds with no arguments as the default locals.
 */
package unnamed

internal fun defaultLocals(): LocalsMap = localsMapOf()
