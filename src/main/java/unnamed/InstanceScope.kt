/*
 * Enumerates three instance lifetimes: Singleton, Factory and Scoped.
 */
package unnamed

enum class InstanceScope {
    Singleton,

    Factory,

    Scoped
}
