/*
 * Holds composable lambdas as fixed values, most rendering one SettingsCard variant with different
 * title and subtitle combinations, empty text, and optional column content. The ColumnScope
 * lambdas are the content bodies passed into those cards.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object SettingsCardComposables {

  /**
   * Renders a themed body-large label; no other lambda here uses it.
   */
  val lambda1 =
    @Composable {
      Text(
        stringResource(R.string.settings_card_label),
        color = AppTheme.colors.onSurface,
        style = AppTheme.typography.bodyLarge,
      )
    }

  /**
   * Shows an error notification with a title and a message inside the card column.
   */
  val lambda2: @Composable ColumnScope.() -> Unit =
    {
      InlineNotification(NotificationType.Error, title = stringResource(R.string.settings_card_error_title), stringResource(R.string.settings_card_error_message))
    }

  val lambda3 =
    @Composable {
      SettingsCard(UiText.ResourceRef(R.string.settings_card_title), UiText.ResourceRef(R.string.settings_card_subtitle), content = lambda2, icon = R.drawable.settings_card_icon)
    }

  val lambda4 =
    @Composable {
      // Empty title with a resource subtitle and no content.
      SettingsCard(UiText.empty(), UiText.ResourceRef(R.string.settings_card_subtitle), icon = R.drawable.settings_card_icon)
    }

  val lambda5 =
    @Composable {
      // Literal title instead of a resource, with an empty subtitle.
      SettingsCard(UiText.PlainText("My custom car"), UiText.empty(), icon = R.drawable.settings_card_icon)
    }

  val lambda6: @Composable ColumnScope.() -> Unit =
    {
      Text(
        UiText.ResourceRef(R.string.settings_card_content).resolve(),
        style = AppTheme.typography.bodyLarge,
      )
    }

  val lambda7 =
    @Composable {
      // Both texts are empty, so only the content body gives the card text.
      SettingsCard(UiText.empty(), UiText.empty(), content = lambda6, icon = R.drawable.settings_card_icon)
    }

  /**
   * Same body as lambda6, held as its own instance for lambda9.
   */
  val lambda8: @Composable ColumnScope.() -> Unit =
    {
      Text(
        UiText.ResourceRef(R.string.settings_card_content).resolve(),
        style = AppTheme.typography.bodyLarge,
      )
    }

  val lambda9 =
    @Composable {
      SettingsCard(
        UiText.PlainText("My custom car"),
        UiText.empty(),
        content = lambda8,
        icon = R.drawable.settings_card_icon,
      )
    }

  val lambda10: @Composable ColumnScope.() -> Unit =
    {
      Text(
        UiText.ResourceRef(R.string.settings_card_content).resolve(),
        style = AppTheme.typography.bodyLarge,
      )
    }

  /**
   * Empty title, resource subtitle, and content together.
   */
  val lambda11 =
    @Composable {
      SettingsCard(UiText.empty(), UiText.ResourceRef(R.string.settings_card_subtitle), content = lambda10, icon = R.drawable.settings_card_icon)
    }
}
