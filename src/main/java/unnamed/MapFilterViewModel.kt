package unnamed

/**
 * The map's search view model under the name the map header and its provider take it by.
 */
typealias MapFilterViewModel = BaseMapViewModel
