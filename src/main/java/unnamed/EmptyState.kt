/*
 * A single CardListItem object with no fields, so every reference to it compares equal.
 */
package unnamed

object EmptyState : CardListItem()
