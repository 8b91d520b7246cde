/*
 * Supplies one shared CallbackHandler object that declares no members of its own.
 */
package unnamed

object DefaultCallbackHandler : CallbackHandler
