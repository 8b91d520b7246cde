/*
 * Shows a form where the user enters a customer number and a contract number for a charger and
 * submits them to select a tariff. TariffDetails gets a view model scoped to the charger through
 * Koin, collects its state and hands it to ContractDetailsInternal, which keeps the two field
 * texts and the dialog flag locally. Submitting launches a coroutine that calls selectTariff, and
 * onCompleted runs only when that call returns true. The state's loading flag and error kind
 * decide whether the submit button is enabled and which inline message appears. A link-styled text
 * opens an information dialog with HTML content.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Screen entry point that wraps the form in a Scaffold with a top bar. It connects the form's
 * submit to the view model and reports success to the caller through onCompleted.
 */
@Composable
fun TariffDetails(
    chargerId: ChargerId,
    onLinkClick: (String) -> Unit,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onCompleted: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // parametersOf passes chargerId to the view model's Koin definition, so the view model is tied
    // to this charger.
    val viewModel = koinViewModel<TariffSelectionViewModel> { parametersOf(chargerId) }
    // The empty ContractDetailsState() is shown until the first emission arrives. Collection
    // pauses while the lifecycle is below STARTED.
    val state by viewModel.state.collectAsStateWithLifecycle(ContractDetailsState())
    // This scope is cancelled when TariffDetails leaves composition. A selectTariff call still
    // running at that point is cancelled, and onCompleted is not called.
    val scope = rememberCoroutineScope()

    // navigationBarsPadding goes on the Scaffold itself, while the caller's modifier goes on the
    // inner Column together with the Scaffold padding and imePadding. This keeps the submit button
    // above both the navigation bar and the soft keyboard.
    Scaffold(
        modifier = Modifier.navigationBarsPadding(),
        topBar = {
            TopBar(
                title = UiText.StringResource(R.string.tariff_details_title),
                onBack = onBack,
                onCancel = onClose,
            )
        },
    ) { paddingValues ->
        Column(
            modifier = modifier
                .padding(paddingValues)
                .fillMaxSize()
                .imePadding()
        ) {
            // The lambda receives raw field text and wraps each value in a TariffEntity type
            // before passing its value to the view model.
            ContractDetailsInternal(
                state = state,
                onSubmit = { customerNumber, contractNumber ->
                    scope.launch {
                        // The Boolean result decides navigation. On false, the screen stays put so
                        // the state's error kind can show an inline message.
                        val result = viewModel.selectTariff(
                            customerNumber = TariffEntity.CustomerNumber(customerNumber).value,
                            contractNumber = TariffEntity.ContractNumber(contractNumber).value,
                        )
                        if (result) {
                            onCompleted()
                        }
                    }
                },
                onLinkClick = { onLinkClick("") },
            )
        }
    }
}

/**
 * Stateless layout of the form apart from three local UI values. It never calls the view model
 * directly and only raises onSubmit and onLinkClick.
 */
@Composable
private fun ContractDetailsInternal(
    state: ContractDetailsState,
    onSubmit: (customerNumber: String, contractNumber: String) -> Unit,
    onLinkClick: (String) -> Unit,
) {
    // state.customerNumber only seeds the field on first composition. Later state emissions do not
    // overwrite what the user has typed, and the text survives configuration changes.
    var customerNumber by rememberSaveable { mutableStateOf(state.customerNumber) }
    var contractNumber by rememberSaveable { mutableStateOf(state.contractNumber) }
    // Uses plain remember rather than rememberSaveable, so the dialog closes on activity
    // recreation.
    var showInfoDialog by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .background(AppTheme.colors.background)
            .fillMaxHeight()
            .padding(
                horizontal = AppTheme.dimens.spacing.screenHorizontal,
                vertical = AppTheme.dimens.spacing.screenVertical,
            ),
    ) {
        Text(
            text = stringResource(R.string.selectContract_prompt),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.title,
        )
        Spacer(modifier = Modifier.padding(AppTheme.dimens.spacing.section))
        NumberInput(
            label = stringResource(R.string.selectContract_customerNumber),
            value = customerNumber,
            placeholder = stringResource(R.string.selectContract_customerNumber_hint),
            onValueChange = { customerNumber = it },
        )
        NumberInput(
            label = stringResource(R.string.selectContract_contractNumber),
            value = contractNumber,
            placeholder = stringResource(R.string.selectContract_contractNumber_hint),
            onValueChange = { contractNumber = it },
        )
        // Tapping anywhere in this text opens the dialog. The offset passed to onClick is ignored.
        ClickableText(
            text = AnnotatedString(stringResource(R.string.selectContract_extra)),
            modifier = Modifier.padding(
                top = AppTheme.dimens.spacing.medium,
                bottom = AppTheme.dimens.spacing.medium,
            ),
            style = AppTheme.typography.body.copy(color = AppTheme.colors.primary),
            onClick = { showInfoDialog = true },
        )
        // The dialog is composed only while the flag is true. Its back action clears the flag,
        // which removes it.
        if (showInfoDialog) {
            InformationDialog(
                onBack = { showInfoDialog = false },
                onLinkClick = { onLinkClick("www.google.com") }
            )
        }
        // A null error kind means no message. Generic and NotFound each map to their own title and
        // message strings.
        when (state.error) {
            ContractDetailsState.ErrorKind.Generic -> InlineMessage(
                title = stringResource(R.string.selectContract_error),
                message = stringResource(R.string.selectContract_error_message),
                modifier = Modifier,
            )

            ContractDetailsState.ErrorKind.NotFound -> InlineMessage(
                title = stringResource(R.string.selectContract_notFound),
                message = stringResource(R.string.selectContract_notFound_message),
                modifier = Modifier,
            )
            null -> Unit
        }
        // Because the Column fills its height, this weighted spacer takes the remaining space and
        // pins the button to the bottom.
        Spacer(modifier = Modifier.weight(1f))
        // Enabled only when not loading and both fields hold non-whitespace text. For example,
        // customer "123" with contract "  " stays disabled because the contract is blank.
        // Disabling during loading prevents a second submit while one is in flight.
        PrimaryButton(
            onClick = { onSubmit(customerNumber, contractNumber) },
            text = stringResource(R.string.submit_button),
            modifier = Modifier.fillMaxWidth(),
            enabled = !state.isLoading
                    && customerNumber.isNotBlank()
                    && contractNumber.isNotBlank(),
        )
    }
}

/**
 * Modal dialog with a title, HTML body text and a single back button. Dismissing it, or pressing
 * back, calls onBack.
 */
@Composable
private fun InformationDialog(
    onBack: () -> Unit,
    onLinkClick: (HtmlTextView.Tag) -> Unit,
) {
    // Tapping outside the card or pressing system back calls onDismissRequest, which takes the
    // same path as the back button.
    Dialog(onDismissRequest = { onBack() }) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RectangleShape,
        ) {
            Column(
                modifier = Modifier
                    .background(AppTheme.colors.background)
                    .padding(
                        horizontal = AppTheme.dimens.spacing.screenHorizontal,
                        vertical = AppTheme.dimens.spacing.screenVertical,
                    ),
            ) {
                Text(
                    text = stringResource(R.string.legal_info_title),
                    color = AppTheme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.title,
                )
                Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.section))
                // Tag clicks inside the HTML resource text are forwarded to onLinkClick as
                // HtmlTextView.Tag values.
                HtmlText(
                    textRes = R.string.legal_info_text,
                    onTagClick = onLinkClick,
                )
                Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.section))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                ) {
                    SecondaryButton(
                        onClick = { onBack() },
                        text = stringResource(R.string.back),
                    )
                }
            }
        }
    }
}

/**
 * Info banner with a thin accent bar, an icon, a bold title and a smaller message, all in the info
 * colour pair.
 */
@Composable
private fun InlineMessage(
    title: String,
    message: String,
    modifier: Modifier,
) {
    // IntrinsicSize.Min sizes the row to its tallest child. The accent bar's fillMaxHeight then
    // matches the text height instead of expanding without bound.
    Row(
        modifier = modifier
            .background(AppTheme.colors.infoBackground)
            .height(IntrinsicSize.Min),
    ) {
        // Accent bar along the leading edge
        Box(
            modifier = modifier
                .width(2.dp)
                .background(AppTheme.colors.onInfoBackground)
                .fillMaxHeight()
        )
        // contentDescription is null, so accessibility services read only the title and message.
        Icon(
            painter = painterResource(R.drawable.ic_info),
            contentDescription = null,
            modifier = modifier.padding(
                start = AppTheme.dimens.spacing.medium,
                top = 12.dp,
                end = AppTheme.dimens.spacing.large,
                bottom = 12.dp,
            ),
            tint = AppTheme.colors.onInfoBackground,
        )
        Column {
            Text(
                text = title,
                modifier = modifier.padding(
                    start = AppTheme.dimens.spacing.small,
                    top = 12.dp,
                    end = AppTheme.dimens.spacing.medium,
                ),
                color = AppTheme.colors.onInfoBackground,
                style = AppTheme.typography.bodyBold,
            )
            // With a non-blank title, the message sits a small gap below it. With a blank title,
            // it gets 12.dp, the same top inset as the title and icon, so a title-less banner
            // keeps its vertical alignment.
            Text(
                text = message,
                modifier = modifier.padding(
                    start = AppTheme.dimens.spacing.small,
                    top = if (title.isNotBlank()) AppTheme.dimens.spacing.small else 12.dp,
                    end = AppTheme.dimens.spacing.medium,
                    bottom = 12.dp,
                ),
                color = AppTheme.colors.onInfoBackground,
                style = AppTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * The opt-in covers TextFieldDefaults.DecorationBox, which is marked experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun NumberInput(
    label: String,
    value: String,
    placeholder: String,
    onValueChange: (String) -> Unit,
) {
    // The same interaction source goes to both the text field and the decoration box. This lets
    // the decoration see focus and switch between the focused and unfocused indicator colours.
    val interactionSource = remember { MutableInteractionSource() }

    // Text is end-aligned, with the label drawn as a prefix at the start. KeyboardType.Number only
    // selects the soft keyboard layout. onValueChange passes every edit through unfiltered, so
    // pasted non-digit text still reaches the caller.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        textStyle = AppTheme.typography.body.copy(textAlign = TextAlign.End),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        interactionSource = interactionSource,
        decorationBox = { innerTextField ->
            TextFieldDefaults.DecorationBox(
                value = value,
                innerTextField = innerTextField,
                enabled = true,
                singleLine = true,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                isError = false,
                placeholder = {
                    Text(
                        text = placeholder,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.End,
                        maxLines = 1,
                        style = AppTheme.typography.body.copy(
                            color = AppTheme.colors.textSecondary,
                            textAlign = TextAlign.End,
                        ),
                    )
                },
                prefix = {
                    Text(
                        text = label,
                        style = AppTheme.typography.body.copy(color = AppTheme.colors.textPrimary),
                    )
                },
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    focusedIndicatorColor = AppTheme.colors.primary,
                    unfocusedIndicatorColor = AppTheme.colors.divider,
                    disabledIndicatorColor = AppTheme.colors.divider,
                ),
                contentPadding = PaddingValues(vertical = AppTheme.dimens.spacing.medium),
            )
        },
    )
}
