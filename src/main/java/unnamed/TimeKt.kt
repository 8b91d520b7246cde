/*
 * Reads the system wall-clock time in epoch milliseconds on every access.
 */
package unnamed

val currentTimeMillis
    get() = System.currentTimeMillis()
