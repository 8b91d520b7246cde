/*
 * Builds a feed-in price entry screen in Jetpack Compose and supplies its view model through Koin.
 * The Koin module creates a FeedInPriceInputViewModel from a converter, a validator and a value
 * store that emits one fixed price and reports every update as successful. FeedPriceScaffold
 * collects the view model's state and derives from it whether submitting is allowed. Both the
 * bottom button and the input's done action go through one submit lambda, which runs validate in a
 * coroutine and then either exits or shows an error dialog. The collapsing medium top bar and the
 * scrolling content column share a nested scroll connection.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MediumTopAppBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import unnamed.PriceInputViewModel.PriceInputState
import unnamed.UiText.ResourceRef
import androidx.compose.foundation.background

/**
 * Registers PriceInputViewModel so that koinViewModel in FeedPriceScaffold can resolve it; each
 * definition call builds a FeedInPriceInputViewModel from the converter and validator returned by
 * their create functions.
 */
val koinModule = module {
    viewModel<PriceInputViewModel> {
        FeedInPriceInputViewModel(
            FeedInPriceConverter.create(),
            FeedInPriceValidator.create(),
            // Fixed price source that accepts every update
            object : ValueStore<FeedInPrice> {
                // Every write reports success without storing anything, so the value flow below
                // keeps emitting its one price and then completes, whatever was written.
                override suspend fun update(value: FeedInPrice): Boolean = true

                override val value: Flow<FeedInPrice>
                    get() = flowOf(FeedInPrice(123, "EUR", 2))
            }
        )
    }
}

/**
 * Confirm and dismiss both call the same callback, so the caller sees one outcome however the
 * dialog is closed.
 */
@Composable
private fun ErrorDialog(onDismiss: () -> Unit) {
    Dialog(
        title = ResourceRef(R.string.title_error),
        body = ResourceRef(R.string.message_error),
        confirmButtonText = ResourceRef(R.string.button_ok),
        dismissButtonText = UiText.empty(),
        onConfirm = onDismiss,
        onDismiss = onDismiss
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeedPriceScaffold(
    chargerId: String,
    onExit: () -> Unit,
    openHelpAndSupport: () -> Unit,
    openFAQ: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The charger id reaches the Koin definition as a parameter, wrapped in ChargerId.
    val viewModel = koinViewModel<PriceInputViewModel> { parametersOf(ChargerId(value = chargerId)) }

    // Collection runs only while the lifecycle is at least STARTED, so no state updates arrive
    // while the screen is in the background.
    val state = viewModel.state.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope()
    // The bar collapses to its small height as content scrolls up and expands again only when the
    // content returns to its top.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())

    val showError = remember { mutableStateOf(false) }
    // Serves both to block repeated submits and to drive the button's loading indicator.
    val isSubmitting = remember { mutableStateOf(false) }
    // Whether the current input may be submitted
    val hasError = remember(state.value) {
        // Keyed on state.value, so the flag is rebuilt whenever the state object changes: Initial
        // and Invalid give false, and Valid gives its dirty flag, so a valid value the user never
        // edited keeps the button disabled.
        mutableStateOf(
            when (val current = state.value) {
                PriceInputState.Initial, is PriceInputState.Invalid -> false
                is PriceInputState.Valid -> current.dirty
            }
        )
    }

    // Shared by the button click and the keyboard done action, and it proceeds only when the
    // enabled flag is true and no submission is running, so a quick double tap starts one
    // validation.
    val submitFeedIn: () -> Unit = {
        if (!isSubmitting.value && hasError.value) {
            isSubmitting.value = true
            with(coroutineScope) {
                // The coroutine belongs to the composition's scope, so it is cancelled if
                // FeedPriceScaffold leaves composition before validate returns.
                launch {
                    val isValid = viewModel.validate()
                    // A true result closes the screen through onExit; a false result keeps the
                    // user here and raises the error dialog.
                    if (isValid) {
                        onExit()
                    } else {
                        showError.value = true
                    }
                    // Cleared after either outcome, so the button leaves its loading state and a
                    // failed attempt can be retried.
                    isSubmitting.value = false
                }
            }
        }
    }

    // navigationBarsPadding and imePadding keep the bottom submit button above the system
    // navigation bar and the on-screen keyboard, and nestedScroll passes the column's scrolling to
    // the top bar so that it collapses.
    Scaffold(
        modifier = Modifier
            .navigationBarsPadding()
            .imePadding()
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            FeedPriceToolbar(
                title = ResourceRef(R.string.feed_in_price_title),
                onBack = onExit,
                actions = {},
                scrollBehavior = scrollBehavior
            )
        },
        bottomBar = {
            PrimaryButton(
                onClick = submitFeedIn,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = AppTheme.dimensions.contentPadding.horizontal,
                        vertical = AppTheme.dimensions.contentPadding.vertical
                    ),
                text = stringResource(R.string.feed_in_price_submit),
                loading = isSubmitting.value,
                enabled = hasError.value
            )
            if (showError.value) {
                // Dismissing clears showError, which removes the dialog on the next recomposition.
                ErrorDialog(onDismiss = { showError.value = false })
            }
        },
        containerColor = AppTheme.colors.background
    ) { paddingValues ->
        Column(
            modifier = modifier
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
        ) {
            // Edits are forwarded to setUserInput, and any new state the view model emits
            // recomputes the enabled flag above.
            FeedPriceScreenInternal(
                state = state.value,
                onChange = { viewModel.setUserInput(it) },
                onDone = submitFeedIn
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FeedPriceToolbar(
    title: UiText,
    onBack: () -> Unit,
    actions: (@Composable RowScope.() -> Unit)?,
    scrollBehavior: TopAppBarScrollBehavior,
    modifier: Modifier = Modifier
) {
    // A null actions argument becomes an empty slot, so MediumTopAppBar always gets a lambda.
    val toolbarActions: @Composable RowScope.() -> Unit = actions ?: {}
    // Using the same color for the expanded and scrolled states keeps the bar from changing tint
    // when content scrolls under it.
    val colors = TopAppBarDefaults.mediumTopAppBarColors(
        containerColor = AppTheme.colors.background,
        scrolledContainerColor = AppTheme.colors.background
    )
    // The title is resolved with the current context and kept to a single ellipsized line.
    MediumTopAppBar(
        title = {
            Text(
                text = title.asString(LocalContext.current),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onBack) {
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
        actions = toolbarActions,
        colors = colors,
        scrollBehavior = scrollBehavior
    )
}
