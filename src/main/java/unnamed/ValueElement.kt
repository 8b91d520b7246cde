/*
 * Pair of a nullable name and a value of any type.
 */
package unnamed

data class ValueElement(val name: String?, val value: Any?)
