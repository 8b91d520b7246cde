/*
 * Factory helpers that return new ElementSequence and ElementGroup instances.
 */
package unnamed

fun <E> createSharedFlow(): ElementSequence<E> {
    return newElementSequence()
}

fun <E : Any?> createMutableFlow(): ElementGroup<E> {
    return DefaultElementGroup.create()
}
