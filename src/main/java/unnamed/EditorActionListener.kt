/*
 * Callback interface that receives an editor's IME action code as a plain Int.
 */
package unnamed

interface EditorActionListener {
    fun onEditorAction(imeAction: Int)
}
