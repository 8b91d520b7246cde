/*
 * Declares one suspending call that produces a string.
 */
package unnamed

interface StringSource { suspend fun fetchString(): String }
