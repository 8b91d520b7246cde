/*
 * Abstract class whose private constructor lets only its own nested classes extend it.
 */
package unnamed

abstract class ConstructorMarkerBase private constructor()
