/*
 * Declares one method that builds an input connection, or returns null.
 */
package unnamed

import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection

interface InputConnectionProvider {
    fun createInputConnection(outAttributes: EditorInfo): InputConnection?
}
