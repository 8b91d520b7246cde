/*
 * Implements NoOp and adds no members of its own.
 */
package unnamed

class NoOpImpl : NoOp
