/*
 * Draws a full-width bottom bar on the screen background holding one button, chosen as primary or
 * secondary style by isPrimary, with isFilled passed on as fullWidth.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ButtonBottomBar(
  isPrimary: Boolean,
  isFilled: Boolean,
  isEnabled: Boolean,
  text: String,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // Padding comes before background, so the top and bottom spacing lies outside the painted area.
  Box(
    modifier = modifier
      .fillMaxWidth()
      .padding(top = AppTheme.dimens.spacing.xxs, bottom = AppTheme.dimens.spacing.sm)
      .background(AppTheme.colors.screenBackground),
  ) {
    when {
      // Both branches get the same arguments and the same medium horizontal inset; only the button
      // style differs.
      isPrimary -> primaryButton(
        onClick = onClick,
        text = text,
        enabled = isEnabled,
        fullWidth = isFilled,
        modifier = Modifier
          .fillMaxWidth()
          .padding(horizontal = AppTheme.dimens.spacing.md)
      )
      else -> secondaryButton(
        onClick = onClick,
        text = text,
        enabled = isEnabled,
        fullWidth = isFilled,
        modifier = Modifier
          .fillMaxWidth()
          .padding(horizontal = AppTheme.dimens.spacing.md)
      )
    }
  }
}
