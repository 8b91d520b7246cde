/*
 * Singleton implementing Instantiation, with no members of its own.
 */
package unnamed

object DefaultInstance : Instantiation
