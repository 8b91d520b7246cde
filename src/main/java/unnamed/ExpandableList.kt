package unnamed

/**
 * A list that may be expanded; [ListWrapper] wraps a plain [ItemList], which never is.
 */
interface ExpandableList {
    val list: ItemList

    val isExpandable: Boolean
}

/**
 * A plain list of items, as [ExpandableList] holds it.
 */
class ItemList
