package unnamed

/**
 * Menu resources the screens inflate by id.
 */
object MenuIds {
    const val outlet_types = R.menu.outlet_types
}
