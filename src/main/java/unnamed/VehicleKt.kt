/*
 * Renders the vehicle section of a settings card, choosing a notification and one action button
 * from the subtype of a ConnectionState2 and routing clicks to the caller's callbacks. The nested
 * when blocks narrow the state step by step, from connection to brand to cars to profiles.
 * Issue.texts supplies the title and message for issue notifications shown inside the profile
 * card.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import unnamed.EnergySettingsState.ConnectionState2
import unnamed.EnergySettingsState.ConnectionState2.BrandState
import unnamed.EnergySettingsState.ConnectionState2.BrandState.BrandCarsState
import unnamed.EnergySettingsState.ConnectionState2.BrandState.BrandCarsState.VehicleProfilesState
import unnamed.IssuesUseCase.Issue

/**
 * Only the None branch reads enabled; the loading branches force the button disabled with a
 * loader, and the rest pass no enabled value.
 */
@Composable
fun Vehicle(vehicle: ConnectionState2, onAddVehicle: () -> Unit, onConsent: () -> Unit, onSelectVehicle: () -> Unit, onManualCarEditClick: () -> Unit, enabled: kotlin.Boolean, modifier: Modifier = Modifier) {
  SettingsCard(title = UiText.Resource(Strings.iao_forceStatus), subtitle = UiText.Resource(Strings.iao_forceStatus_subtitle), modifier = modifier, titleIcon = Drawables.ic_vehicle) {
    when(vehicle) {
      is ConnectionState2.Loading -> {
        // Each branch places a Divider of height m above its button to space it from the content
        // above.
        Divider(modifier = Modifier.height(AppTheme.tokens.dimens.m))
        secondaryButton(onClick = onAddVehicle, text = stringResource(Strings.bleDevice_connect), modifier = Modifier.fillMaxWidth(), enabled = false, showLoader = true)
      }
      is ConnectionState2.BrandState -> {
        // Brand issues and brand loading both show the brand-unavailable error and send the user
        // to onConsent.
        when(vehicle) {
          is BrandState.BrandIssuesState, is BrandState.BrandLoadingState -> {
            InlineNotification(type = NotificationType.Error, title = stringResource(Strings.brandNotAvailableTitle), message = stringResource(Strings.brandNotAvailableMessage), action = null)
            Divider(modifier = Modifier.height(AppTheme.tokens.dimens.m))
            secondaryButton(onClick = onConsent, text = stringResource(Strings.cmp_common_optionsTitle), modifier = Modifier.fillMaxWidth())
          }
          is BrandState.BrandCarsState -> {
            // Order matters: ProfilesLoading is matched here before the general
            // VehicleProfilesState branch, so a loading profile state shows the disabled loader
            // instead of the profile card.
            when(vehicle) {
              is BrandCarsState.BrandCarSelectedState, is VehicleProfilesState.ProfilesLoading -> {
                Divider(modifier = Modifier.height(AppTheme.tokens.dimens.m))
                secondaryButton(onClick = onAddVehicle, text = stringResource(Strings.bleDevice_connect), modifier = Modifier.fillMaxWidth(), enabled = false, showLoader = true)
              }
              is BrandCarsState.BrandCarsListState -> {
                // Several linked cars and no linked car both route the button to onSelectVehicle,
                // differing only in the notification text.
                InlineNotification(type = NotificationType.Error, title = stringResource(Strings.moreThanOneVehicleLinkedTitle), message = stringResource(Strings.moreThanOneVehicleLinkedMessage))
                Divider(modifier = Modifier.height(AppTheme.tokens.dimens.m))
                secondaryButton(onClick = onSelectVehicle, text = stringResource(Strings.cmp_common_optionsTitle), modifier = Modifier.fillMaxWidth())
              }
              is BrandCarsState.BrandEmptyCarState -> {
                InlineNotification(type = NotificationType.Error, title = stringResource(Strings.noVehicleLinkedTitle), message = stringResource(Strings.noVehicleLinkedMessage))
                Divider(modifier = Modifier.height(AppTheme.tokens.dimens.m))
                secondaryButton(onClick = onSelectVehicle, text = stringResource(Strings.cmp_common_optionsTitle), modifier = Modifier.fillMaxWidth())
              }
              is BrandCarsState.VehicleProfilesState -> {
                // Nests a card titled with the vehicle's own title and subtitle; its content shows
                // an error only for the Issues state and nothing otherwise.
                SettingsCard(title = UiText.Text(vehicle.vehicle.title), subtitle = UiText.Text(vehicle.vehicle.subtitle), modifier = Modifier.fillMaxWidth(), content = {
                  when(vehicle) {
                    is VehicleProfilesState.ProfileListState.Issues -> {
                      // Only the first issue is shown; first() throws NoSuchElementException on an
                      // empty list, so Issues is expected to carry at least one.
                      val it = vehicle.issues.first().texts()
                      InlineNotification(type = NotificationType.Error, title = it.title.resolve(), message = it.message.resolve())
                    }
                    else -> {
                    }
                  }
                })
                Divider(modifier = Modifier.height(AppTheme.tokens.dimens.m))
                secondaryButton(onClick = onAddVehicle, text = stringResource(Strings.device_editChargingPreferencesSelectButton), modifier = Modifier.fillMaxWidth())
              }
            }
          }
        }
      }
      is ConnectionState2.ManualCarConnected -> {
        // A manually added car shows its title and subtitle and routes editing to
        // onManualCarEditClick instead of onAddVehicle.
        SettingsCard(title = UiText.Text(vehicle.vehicle.title), subtitle = UiText.Text(vehicle.vehicle.subtitle), modifier = Modifier.fillMaxWidth())
        Divider(modifier = Modifier.height(AppTheme.tokens.dimens.m))
        secondaryButton(onClick = onManualCarEditClick, text = stringResource(Strings.device_editChargingPreferencesSelectButton), modifier = Modifier.fillMaxWidth())
      }
      is ConnectionState2.None -> {
        Divider(modifier = Modifier.height(AppTheme.tokens.dimens.m))
        secondaryButton(onClick = onAddVehicle, text = stringResource(Strings.bleDevice_connect), modifier = Modifier.fillMaxWidth(), enabled = enabled)
      }
    }
  }
}

/**
 * Maps each Issue to its resource title and message with an empty image; because the when is an
 * expression, adding an Issue needs a branch here.
 */
fun Issue.texts(): VehicleTexts = when(this) {
  IssuesUseCase.Issue.ChargingModeImmediateNotSet -> VehicleTexts(title = UiText.Resource(Strings.cmp_form_paymentTermsTitle), message = UiText.Resource(Strings.cmp_form_paymentTermsValidationError), image = UiText.empty())
  IssuesUseCase.Issue.DepartureTimeNotSet -> VehicleTexts(title = UiText.Resource(Strings.cmp_form_stationTypeHeadline), message = UiText.Resource(Strings.cmp_location_filtersBottomSheetFinishButton), image = UiText.empty())
}
