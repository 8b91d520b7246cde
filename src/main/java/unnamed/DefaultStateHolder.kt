/*
 * Exposes one shared BooleanState instance, created with the value false.
 */
package unnamed

val defaultState: BooleanState = BooleanState(false)
