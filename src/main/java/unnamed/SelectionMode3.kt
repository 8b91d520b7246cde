/*
 * Enumerates three states, None, Selection and Cursor, carrying no data.
 */
package unnamed

enum class SelectionMode3 {
	None,
	Selection,
	Cursor,
}
