package unnamed

/** How an edit joins the undo history: [MergeIfPossible] folds it into the previous entry when they fit together. */
enum class UndoBehavior {
    MergeIfPossible,
}
