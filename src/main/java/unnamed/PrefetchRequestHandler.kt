/*
 * Callback interface that receives each prefetch request as a TokenPredicate.
 */
package unnamed

interface PrefetchRequestHandler {
    fun handle(prefetchRequest: TokenPredicate)
}
