package unnamed

import android.content.Context
import android.os.Bundle
import androidx.navigation.NavDirections

/**
 * Directions, by the navigation action [actionId], to the alert dialog that shows [titleText],
 * [descriptionText] and one [buttonText] button.
 */
fun Context.infoDialogDirections(
    titleText: String,
    descriptionText: String,
    buttonText: String,
    actionId: Int,
): NavDirections = InfoDialogDirections(
    actionId = actionId,
    arguments = AlertCustomDialogArgs(
        titleText = titleText,
        descriptionText = descriptionText,
        buttonText = buttonText,
    ).toBundle(),
)

private class InfoDialogDirections(
    override val actionId: Int,
    override val arguments: Bundle,
) : NavDirections
