/*
 * Renders the tariff settings section, choosing its body, button text and header flag from the
 * TariffSelection case it is given. Tariff passes the same selection down to the private Card and
 * ActionButton and places them inside one SettingsCard. Card shows only a spacer for Empty,
 * labelled primary and secondary values for Active, and a resolved label for Other. None of the
 * when expressions has an else branch, so each one lists Empty, Active and Other explicitly.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.TariffSelectionUseCase.TariffSelection
import unnamed.TextLabel.ResourceLabel

/**
 * Every case passes addContract through unchanged and fills the width. Empty uses
 * emptyStateActionLabel, while Active and Other share contractActionLabel.
 */
@Composable
private fun ActionButton(selection: TariffSelection, addContract: () -> Unit) {
    return when (selection) {
        TariffSelection.Empty -> secondaryButton(
            addContract,
            get(StringIds.emptyStateActionLabel),
            Modifier.fillMaxWidth(),
        )
        is TariffSelection.Active -> secondaryButton(
            addContract,
            get(StringIds.contractActionLabel),
            Modifier.fillMaxWidth(),
        )
        is TariffSelection.Other -> secondaryButton(
            addContract,
            get(StringIds.contractActionLabel),
            Modifier.fillMaxWidth(),
        )
    }
}

@Composable
private fun Card(selection: TariffSelection) {
    // Active shows a divider, then two heading and value pairs separated by a medium padding
    // spacer. Other shows a divider and its label resolved as a caption.
    return when (selection) {
        // Empty draws no inner card, only a small gap ahead of the outer spacer and button.
        TariffSelection.Empty -> Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.small))
        is TariffSelection.Active -> SettingsCard(
            header = ResourceLabel(StringIds.activeCardTitle),
            subHeader = TextLabel.empty(),
            content = {
                CardTitleDivider()
                Text(
                    text = get(StringIds.primaryValueLabel),
                    color = AppTheme.colors.onSurface,
                    style = AppTheme.typography.headline,
                )
                Text(
                    text = selection.primaryValue,
                    style = AppTheme.typography.body,
                )
                Spacer(
                    modifier = Modifier.padding(
                        AppTheme.dimens.spacing.medium,
                    ),
                )
                Text(
                    text = get(StringIds.secondaryValueLabel),
                    color = AppTheme.colors.onSurface,
                    style = AppTheme.typography.headline,
                )
                Text(
                    text = selection.secondaryValue,
                    style = AppTheme.typography.body,
                )
            },
        )
        is TariffSelection.Other -> SettingsCard(
            header = ResourceLabel(StringIds.otherCardTitle),
            subHeader = TextLabel.empty(),
            content = {
                CardTitleDivider()
                Text(
                    text = resolve(selection.label),
                    style = AppTheme.typography.caption,
                )
            },
        )
    }
}

@Composable
private fun CardTitleDivider(modifier: Modifier = Modifier) {
    // A full-width 1dp line with large bottom padding, which separates an inner card's title from
    // its content.
    Divider(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                bottom = AppTheme.dimens.spacing.large,
            ),
        thickness = 1.dp,
        color = AppTheme.colors.divider,
    )
}

/**
 * The selection drives both the header flag and the inner content, so the same value must be
 * passed to both.
 */
@Composable
fun Tariff(
    contractState: TariffSelection,
    addContract: () -> Unit,
    modifier: Modifier = Modifier,
) {
    SettingsCard(
        header = ResourceLabel(StringIds.tariffTitle),
        subHeader = ResourceLabel(StringIds.tariffSubtitle),
        modifier = modifier,
        titleId = TitleIds.tariff,
        isHeader = when (contractState) {
            // Only the Empty case marks the outer card as a header.
            TariffSelection.Empty -> true
            is TariffSelection.Active -> false
            is TariffSelection.Other -> false
        },
        content = {
            Card(selection = contractState)
            Spacer(modifier = Modifier.padding(AppTheme.dimens.spacing.small))
            ActionButton(selection = contractState, addContract = addContract)
        },
    )
}
