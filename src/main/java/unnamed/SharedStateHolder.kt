/*
 * Holds a single SharedState created once, when the object is first loaded.
 */
package unnamed

internal object SharedStateHolder {

    val defaultState = SharedState()
}
