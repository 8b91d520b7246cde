/*
 * Produces a Factory for a given class, typed to match that class.
 */
package unnamed;

interface ClassKeyedFactory {
  <T> Factory<T> create(Class<T> classKey);
}
