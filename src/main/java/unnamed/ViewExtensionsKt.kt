/*
 * Returns the NavController that findNavController finds from this view.
 */
package unnamed

import androidx.navigation.NavController
import androidx.navigation.findNavController
import android.view.View

fun View.getRootInsets(): NavController = findNavController()
