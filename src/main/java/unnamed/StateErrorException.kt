/*
 * An IllegalStateException that carries a required message through the overridden message
 * property.
 */
package unnamed

internal class StateErrorException(override val message: String) : IllegalStateException()
