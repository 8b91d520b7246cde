/*
 * Abstract class whose private constructor lets no outside code subclass it.
 */
package unnamed

abstract class CommonStopwatch private constructor()
