package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Dimension Exposure Wrapper
 */
data class AppDimens(
    /**
     * Access to common dimension constants.
     */
    val common: CommonDimens = CommonDimens
) {
    /** Named gaps of the screens; [spacings], [screen] and [sizes] are the same set. */
    val spacing: Spacing get() = defaultSpacing
    val spacings: Spacing get() = defaultSpacing
    val screen: Spacing get() = defaultSpacing
    val sizes: Spacing get() = defaultSpacing
    val contentPadding: Spacing get() = defaultSpacing

    /** The scale read as paddings. */
    val padding: CommonDimens get() = common

    /** Steps of the scale read directly (`dimens.md`). */
    val sm: Dp get() = common.s
    val md: Dp get() = common.m
    val xl: Dp get() = common.xl
    val small: Dp get() = common.small
    val medium: Dp get() = common.medium
    val medTo: Dp get() = common.smallMedium
    val large: Dp get() = common.large
    val horizontalSafeArea: Dp get() = common.medium

    val button: ButtonDimens get() = ButtonDimens
    val textField: TextFieldDimens get() = TextFieldDimens

    /** Sizes of the app's buttons. */
    object ButtonDimens {
        val height: Dp = 48.dp
        val minWidth: Dp = 120.dp
        val wideMinWidth: Dp = 200.dp
    }

    /** Inner paddings of the app's text fields. */
    object TextFieldDimens {
        val paddingHorizontal: Dp = CommonDimens.m
        val paddingVertical: Dp = CommonDimens.sm
    }

    private companion object {
        val defaultSpacing = Spacing()
    }
}
