/*
 * Compares and returns exact runtime Java classes, so a subclass instance never counts as the same
 * class.
 */
package unnamed

public fun Any.isSameClass(other: Any): Boolean {
    return this::class.java == other::class.java
}

public fun Any.classOf(): Any = this::class.java
