/*
 * Provides a single shared Holder instance that adds no members of its own.
 */
package unnamed

object EmptyHolder : Holder
