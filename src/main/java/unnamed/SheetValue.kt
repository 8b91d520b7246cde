/*
 * Lists the three positions a sheet can take: hidden, expanded or partially expanded.
 */
package unnamed

enum class SheetValue {
    Hidden,

    Expanded,

    PartiallyExpanded
}
