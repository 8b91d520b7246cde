package unnamed

/**
 * Told when the signed-in user's details have changed, so that it can fetch them again.
 */
interface DragAndDropListener {
    fun refreshUser()
}
