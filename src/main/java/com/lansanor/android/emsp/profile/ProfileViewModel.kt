/*
 * Backs a profile screen: it exposes login, user, subscription and feature-flag state as flows,
 * and runs the reload and logout work. Most flags are derived from loggedInState, some combined
 * with feature flags, so they re-emit when either input changes. reset shows loading, runs four
 * clear and load jobs in parallel, then hides loading. updateLoginState calls reset on login and
 * clears the subscription and login state on logout. onCleared passes this to
 * loginNotificationRegister.removeListener before the base cleanup.
 */
package com.lansanor.android.emsp.profile

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import com.lansanor.android.emsp.network.api.identity.models.User
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import unnamed.AnalyticsDispatcher
import unnamed.AnalyticsEvents
import unnamed.ApiResult
import unnamed.AppConfig
import unnamed.AuthRepository
import unnamed.CardRepository
import unnamed.ChargeAndPayApi
import unnamed.Clock4
import unnamed.ConsentState2
import unnamed.Feature
import unnamed.FeatureFlags2
import unnamed.LoginNotificationRegister
import unnamed.LoginStateHandler
import unnamed.Logger
import unnamed.MutableValueHolder
import unnamed.ProfileTexts
import unnamed.ProfileViewState
import unnamed.Screen
import unnamed.ScreenState
import unnamed.ThgReferralService
import unnamed.ToggleState
import unnamed.UserPreferences
import unnamed.createSharedFlow
import unnamed.emitValue

class ProfileViewModel(
  private val walletRepository: CardRepository,
  private val userPreferences: UserPreferences,
  private val chargeAndPayApi: ChargeAndPayApi,
  private val userRepository: AuthRepository,
  private val isLoggedIn: MutableValueHolder<Boolean>,
  private val loginNotificationRegister: LoginNotificationRegister,
  private val subscriptionTermsAndConditionsGuard: Clock4,
  private val thgReferralService: ThgReferralService,
  private val getPaymentValidityWarningsUseCase: ToggleState,
  private val featureFlagManager: FeatureFlags2,
  private val appConfig: AppConfig,
  private val accountTermsCheckUseCase: ConsentState2
) : ProfileViewModel2(), LoginStateHandler {

  override val navigationEvents: MutableStateFlow<ProfileViewState> = MutableStateFlow(
    ProfileViewState(appConfig.buildInfo.isDebugBuild(), true)
  )

  /**
   * Starts as null; title uses mapNotNull, so it emits nothing until a user is loaded, and it also
   * skips a null displayName.
   */
  private val userState = MutableStateFlow<User?>(null)

  override val title: Flow<String> = userState.mapNotNull { user ->
    user?.displayName()
  }

  /**
   * Holds the newest subscription, or null when the list is empty or after logout. isSelected
   * combines this flow, so isSelected emits nothing until a first value arrives here.
   */
  private val subscriptionChannel: MutableSharedFlow<Subscription?> = createSharedFlow()
  override val subscription: Flow<Subscription?> get() = subscriptionChannel
  private val loadingChannel: MutableSharedFlow<Boolean> = createSharedFlow()
  override val isLoading: Flow<Boolean> get() = loadingChannel
  override val errorMessage: MutableSharedFlow<String> = createSharedFlow()

  override val successEvents: MutableSharedFlow<Unit> = createSharedFlow()

  /**
   * Seeded from the holder at construction, re-read from it in loadCurrentUser, and set to false
   * directly on logout.
   */
  private val loggedInState: MutableStateFlow<Boolean> = MutableStateFlow(isLoggedIn.value)
  override val isPremium: Flow<Boolean> get() = loggedInState

  /**
   * True only when the BookingsPayment feature is on and the user is logged in; for example, with
   * the flag on and the user logged out it is false.
   */
  override val isDisabled: Flow<Boolean> = combine(
    featureFlagManager.observeFeature(Feature.BookingsPayment),
    loggedInState
  ) { supportsSubscriptions, isLoggedIn ->
    supportsSubscriptions && isLoggedIn
  }

  override val isVisible: Flow<Boolean> = loggedInState.map { it }

  override val isEditable: Flow<Boolean> = combine(
    featureFlagManager.observeFeature(Feature.BookingsPayment),
    loggedInState
  ) { supportsSubscriptions, isLoggedIn ->
    supportsSubscriptions && isLoggedIn
  }

  override val isEnabled: Flow<Boolean> = loggedInState.map { it }

  override val isSubmitEnabled: Flow<Boolean> = loggedInState.map { it }

  /**
   * True only with the feature on, the user logged in and no current subscription; a logged-in
   * user with a subscription gives false.
   */
  override val isSelected: Flow<Boolean> = combine(
    featureFlagManager.observeFeature(Feature.BookingsPayment),
    loggedInState,
    subscriptionChannel
  ) { supportsSubscriptions, isLoggedIn, subscription ->
    supportsSubscriptions && isLoggedIn && subscription == null
  }

  override val isExpanded: Flow<Boolean> = loggedInState.map { !it }

  /**
   * The BookingsPayment flag picks which ProfileTexts value is emitted.
   */
  override val badgeCount: Flow<Int> = featureFlagManager.observeFeature(Feature.BookingsPayment).map { isEnabled ->
    if (isEnabled) {
      ProfileTexts.bookingsPaymentOn
    } else {
      ProfileTexts.bookingsPaymentOff
    }
  }

  private val loggedInUpdates: Flow<Boolean> = loggedInState.map { it }

  override val messageResId: Flow<Int> = loggedInState.map {
    if (it) {
      ProfileTexts.loggedInMessage
    } else {
      ProfileTexts.loggedOutMessage
    }
  }

  override val isOnline: Flow<Boolean> = loggedInState.map { it }

  override val isRefreshing: Flow<Boolean> = combine(
    featureFlagManager.observeFeature(Feature.Refresh),
    loggedInState
  ) { refreshEnabled, isLoggedIn ->
    refreshEnabled && isLoggedIn
  }

  /**
   * Built on isRefreshing, so it is true only when EnforceSubscriptionTerms, Refresh and login are
   * all true.
   */
  override val isOffline: Flow<Boolean> = combine(
    featureFlagManager.observeFeature(Feature.EnforceSubscriptionTerms),
    isRefreshing
  ) { enforceSubscriptionTerms, isRefreshing ->
    enforceSubscriptionTerms && isRefreshing
  }

  override val isDeleted: Flow<Boolean> = getPaymentValidityWarningsUseCase.flagTwo

  /**
   * Repeated consent values are dropped, so collectors see only changes.
   */
  override val isChecked: Flow<Boolean> = accountTermsCheckUseCase.observeConsentRequired()
    .distinctUntilChanged()

  override val uiState: Flow<ScreenState>
    get() = thgReferralService.observeState(Screen.Profile)

  /**
   * Shows the referral UI for Screen.Profile, the same screen whose state uiState observes.
   */
  override suspend fun changePassword() {
    thgReferralService.show(Screen.Profile)
  }

  suspend fun loadSubscriptions() {
    when (val result = chargeAndPayApi.getSubscriptions()) {
      is ApiResult.Success -> {
        // The most recently started subscription is the current one
        val subscription = result.data.sortedBy { it.startDate }.reversed().firstOrNull()
        // Emitted before any terms check, so collectors also get null when there is no
        // subscription.
        subscriptionChannel.emit(subscription)
        if (subscription == null) {
          return
        }

        // Runs only when a subscription exists; successEvents fires when acceptsTerms returns
        // false. A failed API call is only logged, so subscriptionChannel keeps its last value.
        val canContinue = subscriptionTermsAndConditionsGuard.acceptsTerms()
        if (!canContinue) {
          successEvents.emit(Unit)
        }
      }
      is ApiResult.Failure -> Logger.error(
        this,
        "failed to load user subscriptions from ProfileViewModel",
        result.throwable
      )
    }
  }

  suspend fun loadCurrentUser() {
    when (val result = userRepository.fetchCurrentUser()) {
      is ApiResult.Success -> userState.emit(result.data)
      is ApiResult.Failure -> Logger.error(
        this,
        "failed to load current user from ProfileViewModel",
        result.throwable
      )
    }
    // Runs after both success and failure, and reads the holder rather than the fetch result.
    loggedInState.emit(isLoggedIn.value)
  }

  /**
   * Logout leaves userState untouched, so title keeps the last name until another user loads.
   */
  override suspend fun updateLoginState(isLoggedIn: Boolean) {
    if (isLoggedIn) {
      reset()
    } else {
      subscriptionChannel.emitValue(null)
      loggedInState.value = false
    }
  }

  override suspend fun initialize(context: Context) {
    // Analytics are sent only on a successful logout; a failure is logged and no flow changes
    // here.
    when (val result = userRepository.logoutAndClear(context)) {
      is ApiResult.Success -> {
        AnalyticsDispatcher.dispatchEvent(AnalyticsEvents.loggedOut)
      }
      is ApiResult.Failure -> {
        Logger.error(
          this,
          "Failed to logout current user from ProfileViewModel",
          result.throwable
        )
      }
    }
  }

  override fun reset() {
    // Launched in viewModelScope, so reset returns at once and the work is cancelled when the
    // ViewModel is cleared.
    viewModelScope.launch {
      loadingChannel.emitValue(true)

      try {
        // The four jobs run concurrently, so the user and subscription emissions have no fixed
        // order. The API loaders report failures as results rather than exceptions. If any job
        // throws, the sibling jobs are cancelled.
        awaitAll(
          async { walletRepository.clearCards() },

          async { loadCurrentUser() },

          async { loadSubscriptions() },

          async { getPaymentValidityWarningsUseCase.reset() }
        )
      } finally {
        // Runs on success, exception or cancellation, so loading is always switched back off.
        loadingChannel.emitValue(false)
      }
    }
  }

  override val paymentOptions: ProfileAuthChoice
    get() = ProfileAuthChoice.AuthSignUp

  override fun onCleared() {
    loginNotificationRegister.removeListener(this)
    super.onCleared()
  }
}
