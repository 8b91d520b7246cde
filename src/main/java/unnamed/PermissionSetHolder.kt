/*
 * Declares permissions, a p08 of a nullable ng1 set whose lambda yields null.
 */
package unnamed

val permissions: p08<Set<ng1>?> =
    f<Set<ng1>?> {
        null
    }
