package unnamed

/**
 * Pop one destination off the NavController backstack.
 */
fun ViewModel.popBackStack() {
    // Only the top destination is popped, and any result is discarded.
    findNavController().popBackStack()
}
