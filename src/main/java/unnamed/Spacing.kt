/*
 * Maps each spacing name a screen uses to one step of the CommonDimens scale, reading it fresh on
 * every access. No value is stored here, so changing a scale step moves every name bound to it.
 * Only the icon sizes and the border width are fixed numbers instead.
 */
package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Named gaps and paddings of the screens, all taken from the [CommonDimens] scale. Several names
 * stand for the same gap (e.g. [medium], [md], [m], [default]); they are kept so each screen reads
 * with the word it uses.
 */
class Spacing {
    /**
     * The short names follow the scale's letter steps; s and sm are the same gap, as are m and md.
     */
    val xxxs: Dp get() = CommonDimens.xxxs
    val xxs: Dp get() = CommonDimens.xxs
    val xS: Dp get() = CommonDimens.xs
    val s: Dp get() = CommonDimens.s
    val sm: Dp get() = CommonDimens.s
    val m: Dp get() = CommonDimens.m
    val md: Dp get() = CommonDimens.m

    /**
     * These are the scale's word-named steps; default and common both resolve to medium.
     */
    val extraSmall: Dp get() = CommonDimens.extraSmall
    val small: Dp get() = CommonDimens.small
    val smallMedium: Dp get() = CommonDimens.smallMedium
    val medium: Dp get() = CommonDimens.medium
    val large: Dp get() = CommonDimens.large
    val extraLarge: Dp get() = CommonDimens.extraLarge
    val default: Dp get() = CommonDimens.medium
    val common: Dp get() = CommonDimens.medium

    /** Paddings of a whole screen. */
    val screenHorizontal: Dp get() = CommonDimens.medium
    val screenVertical: Dp get() = CommonDimens.medium
    val screenPadding: Dp get() = CommonDimens.medium
    /**
     * screenBottom alone takes large, so the foot of a screen gets more room than its other edges.
     */
    val screenBottom: Dp get() = CommonDimens.large
    val topPadding: Dp get() = CommonDimens.medium
    val topSpacing: Dp get() = CommonDimens.medium
    val horizontal: Dp get() = CommonDimens.medium
    /**
     * vertical and verticalPadding take small, while their horizontal partners take medium.
     */
    val vertical: Dp get() = CommonDimens.small
    val horizontalPadding: Dp get() = CommonDimens.medium
    val verticalPadding: Dp get() = CommonDimens.small
    val paddingStart: Dp get() = CommonDimens.medium
    val paddingEnd: Dp get() = CommonDimens.medium
    val containerPadding: Dp get() = CommonDimens.medium
    val contentPadding: Dp get() = CommonDimens.medium
    val defaultPadding: Dp get() = CommonDimens.medium
    val actionsPadding: Dp get() = CommonDimens.medium
    /**
     * linkPadding is the only padding in this group on extraSmall.
     */
    val linkPadding: Dp get() = CommonDimens.extraSmall
    val tabVerticalPadding: Dp get() = CommonDimens.small

    /** Gaps between sections and the items inside them. */
    val section: Dp get() = CommonDimens.large
    /**
     * section, sectionSpacing and sectionGap are all large, yet sectionPadding is medium; changing
     * one of these names does not change the others.
     */
    val sectionSpacing: Dp get() = CommonDimens.large
    val sectionPadding: Dp get() = CommonDimens.medium
    val sectionGap: Dp get() = CommonDimens.large
    val headerSpacing: Dp get() = CommonDimens.small
    val titleSpacing: Dp get() = CommonDimens.small
    val descriptionSpacing: Dp get() = CommonDimens.small
    val item: Dp get() = CommonDimens.small
    val itemGap: Dp get() = CommonDimens.small
    val itemSpacing: Dp get() = CommonDimens.small
    val rowGap: Dp get() = CommonDimens.small
    val rowStartPadding: Dp get() = CommonDimens.medium
    val rowEndPadding: Dp get() = CommonDimens.medium
    val contentGap: Dp get() = CommonDimens.small
    val contentSpacing: Dp get() = CommonDimens.small
    /**
     * Text gaps take extraSmall, the tightest step among these item gaps.
     */
    val textSpacing: Dp get() = CommonDimens.extraSmall
    val textPadding: Dp get() = CommonDimens.extraSmall
    val dividerSpacing: Dp get() = CommonDimens.small
    val progressSpacing: Dp get() = CommonDimens.medium
    val imageSpacing: Dp get() = CommonDimens.medium
    val cardHorizontal: Dp get() = CommonDimens.medium
    /**
     * cardVertical takes smallMedium, while cardHorizontal takes medium.
     */
    val cardVertical: Dp get() = CommonDimens.smallMedium
    val tooltip: Dp get() = CommonDimens.small
    val sliderLabelInset: Dp get() = CommonDimens.small
    val aboveChart: Dp get() = CommonDimens.medium
    val aboveTotal: Dp get() = CommonDimens.small

    /** Buttons, icons and messages. */
    val buttonPadding: Dp get() = CommonDimens.smallMedium
    /**
     * buttonPadding takes smallMedium; the other button, icon and message gaps take small or
     * extraSmall.
     */
    val buttonSpacing: Dp get() = CommonDimens.small
    /**
     * iconSize and brandIconSize are fixed dp values and do not follow the scale.
     */
    val iconSize: Dp get() = 24.dp
    val brandIconSize: Dp get() = 40.dp
    val iconPadding: Dp get() = CommonDimens.small
    val iconSpacing: Dp get() = CommonDimens.small
    val messageIconSpacing: Dp get() = CommonDimens.small
    val messageTextSpacing: Dp get() = CommonDimens.extraSmall
    val borderWidth: Dp get() = 1.dp

    /** The same scale read as paddings (`spacing.padding.medium`). */
    val padding: CommonDimens get() = CommonDimens
}
