/*
 * Returns a fresh FactoryProduct on every call to create.
 */
package unnamed

fun create() = FactoryProduct()
