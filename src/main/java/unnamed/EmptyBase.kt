/*
 * Declares a sealed base class with no members, visible only inside this module.
 */
package unnamed

internal sealed class EmptyBase
