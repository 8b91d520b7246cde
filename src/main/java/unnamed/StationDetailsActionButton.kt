/*
 * Holds a button's label, icon resource, optional click animation and click action.
 */
package unnamed

data class StationDetailsActionButton(
    val buttonString: String,
    val buttonIconRes: Int,
    val buttonOnClickAnim: Int? = null,
    val animRepeatCount: Int = 0,
    var showAnim: Boolean = false,
    val action: () -> Unit
)
