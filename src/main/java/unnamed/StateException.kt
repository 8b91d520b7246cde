/*
 * Subtype of IllegalStateException, so any handler catching IllegalStateException also catches
 * this.
 */
package unnamed

class StateException(message: String) : IllegalStateException(message)
