package unnamed

import androidx.fragment.app.Fragment

/**
 * Base of the fragment misuse errors; keeps the fragment the message is about.
 */
abstract class FragmentException(val fragment: Fragment, message: String?) : RuntimeException(message)
