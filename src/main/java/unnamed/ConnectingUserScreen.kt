/*
 * Shows the sign-in screen for one car brand and runs the sign-in when the user taps the primary
 * button. A tap starts a coroutine that asks BrandResolver to resolve the brand. An auth-code
 * result becomes UserDetails and is passed to onUserDetailsReceived, whose Boolean chooses between
 * success and error. One remembered ConnectingState drives both button enablement and the error
 * text, so every outcome of the flow is reported by writing to it. The brand parameter picks the
 * subtitle, description and logo, and two private mappers convert between
 * ConnectionStateHolder.Brand and CarMake.
 */
package unnamed

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

@Composable
fun ConnectingUserScreen(
    brand: ConnectionStateHolder.Brand,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onOther: () -> Unit,
    onUserDetailsReceived: suspend (userDetails: ConnectionStateHolder.UserDetails) -> Boolean,
    brandResolver: BrandResolver = koinInject()
) {
    // The scope is tied to this composition, so a sign-in still in flight is cancelled if the
    // screen leaves composition.
    val scope = rememberCoroutineScope()
    // Requires this screen to be hosted directly in an AppCompatActivity; any other context type
    // makes this cast throw.
    val activity = LocalContext.current as AppCompatActivity
    // Starts as Connected, so both buttons are enabled and no error text shows before the first
    // tap.
    var connectingState by remember { mutableStateOf<ConnectingState>(ConnectingState.Connected) }
    Scaffold(
        modifier = Modifier.screenInsetsPadding(),
        topBar = {
            TopBar(
                title = UiText.ResourceLabel(R.string.connecting_user_title),
                onBack = onBack,
                onClose = onClose
            )
        },
        bottomBar = {
            Column(
                Modifier.fillMaxWidth().padding(
                    horizontal = AppTheme.dimens.spacing.screenPadding,
                    vertical = AppTheme.dimens.spacing.verticalPadding
                ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // True in every state except Connecting. Passed as enabled, it locks both buttons
                // while resolveBrand and the callback are suspended.
                val isConnecting = connectingState !is ConnectingState.Connecting
                PrimaryButton(
                    onClick = {
                        scope.launch {
                            // Set before the suspending call, so the recomposition disables the
                            // buttons and drops any earlier Error, which hides the old error text
                            // during the retry.
                            connectingState = ConnectingState.Connecting

                            // Suspends until the brand sign-in finishes. The activity is passed
                            // because resolveBrand takes it as an argument.
                            val result = brandResolver.resolveBrand(
                                brand.toCarMake(),
                                activity,
                            )
                            when (result) {
                                is AuthResult.AuthCodeResult -> {
                                    // The brand here comes from the result and is mapped back, not
                                    // taken from the screen parameter. For example, CarMake.Seat
                                    // becomes Brand.Seat.
                                    val userDetails = ConnectionStateHolder.UserDetails(
                                        authCode = result.authCode,
                                        codeVerifier = result.verifier,
                                        brand = result.brand.toVehicleBrand()
                                    )
                                    // The caller's suspend callback decides the outcome: true
                                    // returns the screen to Connected with the buttons enabled
                                    // again, and false records an Error.
                                    if (onUserDetailsReceived(userDetails)) {
                                        connectingState = ConnectingState.Connected
                                    } else {
                                        connectingState = ConnectingState.Error("Error connecting to CDS")
                                    }
                                }

                                is AuthResult.ErrorResult -> {
                                    // A sign-in failure stores the name of its error code. The
                                    // screen shows the same fixed error string whatever the code
                                    // is.
                                    connectingState = ConnectingState.Error(result.errorCode.name)
                                }
                            }
                        }
                    },
                    text = stringResource(id = R.string.connecting_user_connect),
                    modifier = Modifier.fillMaxWidth(),
                    enabled = isConnecting
                )
                Spacer(Modifier.height(AppTheme.dimens.spacing.sectionSpacing))
                // Uses the same enabled flag as the primary button, so the user cannot leave by
                // this route while a sign-in is running.
                SecondaryButton(
                    onClick = onOther,
                    text = stringResource(R.string.connecting_user_other),
                    modifier = Modifier.fillMaxWidth(),
                    enabled = isConnecting
                )
            }
        }
    ) {
        Column(
            Modifier.fillMaxSize().padding(it).padding(AppTheme.dimens.spacing.screenPadding),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.connecting_user_heading),
                style = AppTheme.typography.headline
            )
            // The when has no else branch, so a new Brand value must be added here, in the two
            // other brand whens and in both mappers below.
            Text(
                text = stringResource(
                    id = when (brand) {
                        ConnectionStateHolder.Brand.VW -> R.string.connecting_user_subtitle_vw
                        ConnectionStateHolder.Brand.Seat -> R.string.connecting_user_subtitle_seat
                        ConnectionStateHolder.Brand.Skoda -> R.string.connecting_user_subtitle_skoda
                    }
                ),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.title
            )
            Spacer(Modifier.height(AppTheme.dimens.spacing.sectionSpacing))
            // App logo, connection link images and the brand logo side by side
            Row(
                horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacing.itemSpacing, Alignment.Start),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This is the only image in the row, apart from the brand logo, that gets a
                // content description.
                Image(
                    painter = painterResource(R.drawable.ic_app_logo),
                    contentDescription = "Nimbus icon",
                    modifier = Modifier.size(AppTheme.dimens.spacing.iconSize),
                    contentScale = ContentScale.Fit
                )
                // The three link images have null descriptions, so accessibility services treat
                // them as decorative.
                Image(painter = painterResource(R.drawable.ic_connection_link_start), contentDescription = null)
                Image(painter = painterResource(R.drawable.ic_connection_link_middle), contentDescription = null)
                Image(painter = painterResource(R.drawable.ic_connection_link_end), contentDescription = null)
                Image(
                    painter = painterResource(
                        id = when (brand) {
                            ConnectionStateHolder.Brand.VW -> R.drawable.ic_brand_vw
                            ConnectionStateHolder.Brand.Seat -> R.drawable.ic_brand_seat
                            ConnectionStateHolder.Brand.Skoda -> R.drawable.ic_brand_skoda
                        }
                    ),
                    contentDescription = "Brand icon",
                    modifier = Modifier.size(AppTheme.dimens.spacing.brandIconSize)
                )
            }
            Spacer(Modifier.height(AppTheme.dimens.spacing.sectionSpacing))
            Text(
                text = stringResource(
                    id = when (brand) {
                        ConnectionStateHolder.Brand.VW -> R.string.connecting_user_description_vw
                        ConnectionStateHolder.Brand.Seat -> R.string.connecting_user_description_seat
                        ConnectionStateHolder.Brand.Skoda -> R.string.connecting_user_description_skoda
                    }
                ),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body
            )
            // The text appears only after a failed attempt and disappears as soon as the next tap
            // moves the state to Connecting.
            if (connectingState is ConnectingState.Error) {
                Text(
                    text = stringResource(R.string.connecting_user_error),
                    color = AppTheme.colors.error,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body
                )
            }
        }
    }
}

/**
 * The state of the brand sign-in: [Connecting] while it runs, [Error] after a failed attempt.
 */
private sealed class ConnectingState {
    /**
     * The initial state, and the state after the callback accepts the user details.
     */
    data object Connected : ConnectingState()

    /**
     * The state held for the whole suspended sign-in, from the tap until a result is recorded.
     */
    data object Connecting : ConnectingState()

    data class Error(val message: String) : ConnectingState()
}

/**
 * Converts the screen's brand into the CarMake that resolveBrand expects. It is the inverse of
 * toVehicleBrand, so VW goes to CarMake.VW and back to Brand.VW.
 */
private fun ConnectionStateHolder.Brand.toCarMake(): CarMake =
    when (this) {
        ConnectionStateHolder.Brand.VW -> CarMake.VW
        ConnectionStateHolder.Brand.Skoda -> CarMake.Skoda
        ConnectionStateHolder.Brand.Seat -> CarMake.Seat
    }

/**
 * Converts the brand reported in an auth result back into the screen's brand type, for use in
 * UserDetails.
 */
private fun CarMake.toVehicleBrand(): ConnectionStateHolder.Brand =
    when (this) {
        CarMake.VW -> ConnectionStateHolder.Brand.VW
        CarMake.Skoda -> ConnectionStateHolder.Brand.Skoda
        CarMake.Seat -> ConnectionStateHolder.Brand.Seat
    }
