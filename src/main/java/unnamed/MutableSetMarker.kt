/*
 * Marker interface combining a read-only Set with MutableCollectionMarker, adding no members.
 */
package unnamed

public interface MutableSetMarker<E> : Set<E>, MutableCollectionMarker<E> {
}
