/*
 * Mutable, nullable settings for enabling a price filter and its bounds.
 */
package unnamed

interface PriceFilterState {

    var isEnabled: Boolean?
    var minPrice: Int?
    var maxPrice: Int?
    var step: Int?

}
