package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The illustrations the solar surplus cards draw. */
object ImageVectorHolder {
    val homeIllustration: Int = R.drawable.home_illustration
}

/**
 * A button that wraps its text, as a card's action: the screens' [SecondaryButton].
 */
@Composable
fun inlineButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
) = SecondaryButton(onClick = onClick, text = text, modifier = modifier)
