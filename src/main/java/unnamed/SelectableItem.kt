/*
 * One list row: id, optional icon, name, optional extra line, selection flag.
 */
package unnamed

data class SelectableItem(
    val id: String,
    val icon: Int?,
    val name: String,
    val additionalLine: String?,
    val isSelected: Boolean,
)
