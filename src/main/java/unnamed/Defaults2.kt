/*
 * An empty singleton object that holds no members or state.
 */
package unnamed

object Defaults2 {
}
