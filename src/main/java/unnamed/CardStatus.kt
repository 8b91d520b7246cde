/*
 * Three card states: paired, available, or Default.
 */
package unnamed

enum class CardStatus {
    CardPaired,
    CardAvailable,
    Default
}
