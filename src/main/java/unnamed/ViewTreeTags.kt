package unnamed

/**
 * View tag keys under which the view tree owners are stored; the same ids the lifecycle
 * library uses, so owners set by either side are found by the other.
 */
internal object ViewTreeTags {
    val lifecycleOwner: Int = R.id.view_tree_lifecycle_owner
}
