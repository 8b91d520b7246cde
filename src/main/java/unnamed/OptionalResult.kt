package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener

/**
 * Hands an EVSE id that another screen sends back to this one (result "optional_result", entry
 * "evseId") to [block]; a result without an id is ignored.
 */
fun Fragment.setupOptionalResult(block: (String) -> Unit) {
    setFragmentResultListener("optional_result") { _, bundle ->
        bundle.getString("evseId")?.let(block)
    }
}
