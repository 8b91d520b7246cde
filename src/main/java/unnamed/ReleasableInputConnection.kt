package unnamed

import android.view.inputmethod.InputConnection

/**
 * Adds a release method to the InputConnection contract.
 */
interface ReleasableInputConnection : InputConnection {

    fun release()
}
