/*
 * Describes a factory whose newInstance may return null and which tests whether an instance is
 * acceptable.
 */
package unnamed

internal interface InstanceFactory<T> { fun newInstance(): T?
       fun accepts(instance: T): Boolean }
