/*
 * Abstract subtype of BaseViewModel5 that adds no members of its own.
 */
package unnamed

abstract class BaseRouteState : BaseViewModel5()
