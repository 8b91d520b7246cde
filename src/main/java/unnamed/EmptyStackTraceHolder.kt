/*
 * One shared StackTraceElement array whose size is always zero.
 */
package unnamed

val emptyStackTrace: Array<StackTraceElement> = arrayOf()
