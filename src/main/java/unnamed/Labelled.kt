/*
 * Contract for types that expose a read-only String label.
 */
package unnamed

interface Labelled {
    val label: String
}
