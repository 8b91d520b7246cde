/*
 * Declares an abstract class with no members of its own, extending BaseViewModel5.
 */
package unnamed

abstract class AbstractTooltipBase : BaseViewModel5()
