/*
 * An interface form of a suspending action that takes no arguments and returns nothing.
 */
package unnamed

interface SuspendAction : suspend () -> Unit
