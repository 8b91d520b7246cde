/*
 * Merges two accessibility actions field by field: the label and the action are each taken from
 * primary when non-null, otherwise from fallback.
 */
package unnamed

import kotlin.Function

object HeaderMerger :
    (AccessibilityAction<Function<Boolean>>?, AccessibilityAction<Function<Boolean>>) -> AccessibilityAction<Function<Boolean>> {

    override operator fun invoke(
        primary: AccessibilityAction<Function<Boolean>>?,
        fallback: AccessibilityAction<Function<Boolean>>
    ): AccessibilityAction<Function<Boolean>> {
        return AccessibilityAction(
            label = primary?.label ?: fallback.label,
            action = primary?.action ?: fallback.action
        )
    }
}
