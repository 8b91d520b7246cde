package unnamed

import android.view.View

/**
 * Returns the NavController found from this view via findNavController().
 */
fun View.getRootInsets(): NavController = findNavController()
