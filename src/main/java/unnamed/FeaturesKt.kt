/*
 * Shows a screen of charging features, grouped into a solar section and a price section, under a
 * toolbar with a back action. Features works out three flags from FeaturesState. While loading it
 * shows only a centred progress indicator. Otherwise it shows an offline warning when needed,
 * followed by a lazy list whose rows call the click callbacks passed in. Item and SectionHeading
 * draw the rows and headings, and FeaturesToolbar hands the title, actions and scroll behaviour to
 * Toolbar.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.background
import androidx.compose.ui.semantics.heading
import unnamed.UiText

@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun Features(state: FeaturesState, actions: (@Composable RowScope.() -> Unit)?, onBackClick: () -> Unit, onSolarForecastChargingClick: () -> Unit, onSolarSurplusChargingClick: () -> Unit, onPriceOptimisedChargingClick: () -> Unit, modifier: Modifier = Modifier) {
  // The scroll behaviour is created here and passed only to the toolbar; its state is remembered
  // across recompositions.
  val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
  // Keyed on state, so a new state value recomputes the flag. The section needs the screen to be
  // online and at least one solar feature available. For example, online with forecast false and
  // surplus true shows the heading plus the surplus row only. Offline hides the section whatever
  // the availability.
  val solarOptionsShown by remember(state) { mutableStateOf(state.isOnline && (state.isSolarForecastAvailable || state.isSolarSurplusAvailable)) }
  // Like the solar flag, this is recomputed per state and requires both online and price
  // availability.
  val priceOptionsShown by remember(state) { mutableStateOf(state.isOnline && state.isPriceOptimisedAvailable) }
  val loadingShown by remember(state) { mutableStateOf(state.isLoading) }
  Scaffold(
    modifier = modifier.fillMaxSize(),
    topBar = {
      FeaturesToolbar(UiText.ResourceRef(R.string.features_title), onBackClick, actions, scrollBehavior)
    },
    containerColor = AppTheme.colors.background
  ) { paddingValues ->
    Box(contentAlignment = Alignment.TopStart, modifier = Modifier.fillMaxSize().padding(paddingValues)) {
      // Loading takes precedence over everything else, so even the offline warning is hidden until
      // loading ends.
      if (loadingShown) {
        LargeProgressIndicator(Modifier.align(Alignment.Center))
      } else {
        Column {
          // When offline, both section flags are false, so the list below renders empty and this
          // warning is all the user sees.
          if (!state.isOnline) {
            InlineNotification(NotificationType.Warning, stringResource(R.string.features_offline_warning), "", Modifier.padding(AppTheme.dimens.spacing.medium), R.drawable.ic_warning)
          }
          LazyColumn {
            if (solarOptionsShown) {
              // Section headings stay pinned while their items scroll
              stickyHeader {
                SectionHeading(UiText.ResourceRef(R.string.solar_charging_heading))
              }
              // Each solar row is added independently, so the section can hold one or two items
              // under its heading.
              if (state.isSolarForecastAvailable) {
                item {
                  Item(R.drawable.ic_solar_forecast_charging, UiText.ResourceRef(R.string.solar_forecast_charging), onSolarForecastChargingClick)
                }
              }
              if (state.isSolarSurplusAvailable) {
                item {
                  Item(R.drawable.ic_solar_surplus_charging, UiText.ResourceRef(R.string.solar_surplus_charging), onSolarSurplusChargingClick)
                }
              }
            }
            // This section always has exactly one row when shown.
            if (priceOptionsShown) {
              stickyHeader {
                SectionHeading(UiText.ResourceRef(R.string.price_charging_heading))
              }
              item {
                Item(R.drawable.ic_price_optimised_charging, UiText.ResourceRef(R.string.price_optimised_charging), onPriceOptimisedChargingClick)
              }
            }
          }
        }
      }
    }
  }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FeaturesToolbar(title: UiText, onBackClick: () -> Unit, actions: (@Composable RowScope.() -> Unit)?, scrollBehavior: TopAppBarScrollBehavior, modifier: Modifier = Modifier) {
  // Reorders the arguments to match Toolbar, which takes the modifier before the scroll behaviour.
  Toolbar(title, onBackClick, actions, modifier, scrollBehavior)
}

@Composable
private fun Item(image: Int, text: UiText, onClick: () -> Unit, modifier: Modifier = Modifier) {
  Row(
    modifier = modifier.fillMaxWidth().clickable { onClick() }.padding(vertical = AppTheme.dimens.spacing.small, horizontal = AppTheme.dimens.spacing.medium),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // A null content description leaves the icon out of accessibility, since the text beside it
    // already names the feature.
    Icon(painterResource(image), null)
    Spacer(Modifier.width(AppTheme.dimens.spacing.medium))
    Text(text.resolve(), style = AppTheme.typography.body, color = AppTheme.colors.textPrimary)
  }
}

@Composable
private fun SectionHeading(text: UiText, modifier: Modifier = Modifier) {
  Text(
    text.resolve(),
    style = AppTheme.typography.heading,
    color = AppTheme.colors.textSecondary,
    modifier = modifier.fillMaxWidth().background(AppTheme.colors.background).padding(vertical = AppTheme.dimens.spacing.medium, horizontal = AppTheme.dimens.spacing.medium)
  )
}
