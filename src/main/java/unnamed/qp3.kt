/*
 * Suspending consumer of values; because T is contravariant, a qp3<Any> can stand in for a
 * qp3<String>.
 */
package unnamed

public interface qp3<in T> {

    public suspend fun emit(value: T)
}
