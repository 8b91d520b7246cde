package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/** Follows the navigation action [actionId] from this fragment, with [args]. */
fun Fragment.navigateTo(actionId: Int, args: Bundle?) {
    findNavController().navigate(actionId, args)
}
