/*
 * Implements account operations by combining Firebase Authentication with the app's own identity
 * backend. Firebase handles password checks, password changes and reset emails. The backend owns
 * the user profile and session. Login runs in a fixed order: it signs in to Firebase, takes a
 * freshly refreshed ID token and exchanges it with the backend, so a backend session is created
 * only after Firebase accepts the credentials.
 */
package unnamed

import android.content.Context
import com.auth0.android.authentication.AuthenticationException
import com.lansanor.android.emsp.config.CountryCodeIsoTwo
import com.lansanor.android.emsp.network.api.consent.models.Version
import com.lansanor.android.emsp.network.api.identity.models.LoginOrSignupResponse
import com.lansanor.android.emsp.network.api.identity.models.User
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.tasks.await
import kotlin.Deprecated

class FirebaseAuthRepository(
    private val loginService: IdentityService,
    private val identityApi: AccountService,
    private val firebaseAuth: FirebaseAuth,
    private val deviceLocaleProvider: LocaleProvider,
    private val onLogout: suspend () -> Boolean,
) : AuthRepository {

    /**
     * Returns the Firebase uid once the backend accepts the token, which can be null when Firebase
     * holds no current user; a backend failure is returned unchanged.
     */
    private suspend fun exchangeFirebaseToken(fbToken: String): ApiResult<String?> {
        return when (val tokenResponse = loginWithIdToken(fbToken)) {
            is ApiResult.Success -> {
                val uid = firebaseAuth.currentUser?.uid
                ApiResult.Success(uid)
            }

            is ApiResult.Failure -> tokenResponse
        }
    }

    private suspend fun loginWithIdToken(idToken: String): ApiResult<LoginOrSignupResponse> {
        // Every backend failure becomes the same generic "Failed to login" exception, so the
        // original cause does not reach callers.
        return when (val tokenResponse = loginService.loginOrSignup(idToken)) {
            is ApiResult.Success -> tokenResponse
            is ApiResult.Failure -> ApiResult.Failure(Exception("Failed to login"))
        }
    }

    override suspend fun isLoggedIn(): Boolean {
        // The session is refreshed only when the user can be fetched; a failed fetch returns false
        // without trying a refresh.
        if (identityApi.getUser() is ApiResult.Success)
            return identityApi.refreshSession() is ApiResult.Success
        return false
    }

    override suspend fun changePassword(
        old: String,
        newPassword: String,
    ): ChangePasswordResult {
        // The user is captured before re-authentication, and that same object receives the new
        // password afterwards.
        val firebaseUser = firebaseAuth.currentUser
            ?: return ChangePasswordResult.InvalidCurrentUser

        val email = firebaseUser.email
            ?: return ChangePasswordResult.InvalidCurrentUser

        try {
            // Signing in again with the old password checks it; any exception, including a network
            // error, is reported as IncorrectPassword.
            firebaseAuth.signInWithEmailAndPassword(email, old).await()
        } catch (_: Exception) {
            return ChangePasswordResult.IncorrectPassword
        }

        try {
            firebaseUser.updatePassword(newPassword).await()
        } catch (_: Exception) {
            return ChangePasswordResult.ChangePasswordFailed
        }

        return ChangePasswordResult.Success
    }

    override suspend fun signUp(
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        countryCodeIsoTwo: CountryCodeIsoTwo,
        consentDocumentVersion: Version,
    ): ApiResult<LoginOrSignupResponse> {
        // Sign-up goes only to the backend; nothing is created in Firebase here.
        return identityApi.loginOrSignup(
            email, password, firstName, lastName, countryCodeIsoTwo, consentDocumentVersion
        )
    }

    override suspend fun isEmailVerified(): Boolean? {
        return when (val response = fetchUser(identityApi)) {
            is ApiResult.Success -> {
                response.value.emailVerified
            }

            is ApiResult.Failure -> {
                // A failed fetch is logged and reported as false, so null can only come from the
                // user's emailVerified value.
                logError(this, response.exception)
                return false
            }
        }
    }

    override suspend fun fetchCurrentUser(): ApiResult<User> {
        return when (val response = identityApi.getUser()) {
            is ApiResult.Success -> ApiResult.Success(response.value)
            is ApiResult.Failure -> response
        }
    }

    override suspend fun login(email: String, password: String): ApiResult<Boolean> {
        return try {
            val signInResult = firebaseAuth.signInWithEmailAndPassword(email, password).await()
            // Passing true forces Firebase to issue a fresh token rather than a cached one. A null
            // user makes the !! throw, and the catch below turns that into Failure.
            val firebaseToken = signInResult.user!!.getIdToken(true).await()?.token
                ?: return ApiResult.Failure(Exception("No token"))
            val exchangeResult = exchangeFirebaseToken(firebaseToken)
            // A failed token exchange still yields Success(false); Failure is returned only for
            // exceptions or a missing token.
            ApiResult.Success(exchangeResult is ApiResult.Success)
        } catch (e: Exception) {
            // Cancellation is rethrown so coroutine cancellation still propagates instead of
            // becoming a Failure.
            if (e is kotlinx.coroutines.CancellationException) throw e
            Logger.error(this, "Error logging in with Firebase", e)
            ApiResult.Failure(e)
        }
    }

    // True when the user's country code, first and last name are all filled in; null if the user can't be fetched.
    override suspend fun isProfileComplete(): Boolean? {
        return when (val response = identityApi.getUser()) {
            is ApiResult.Success -> {
                val countryCode = response.value.countryCode
                val firstName = response.value.firstName
                val lastName = response.value.lastName

                return !(countryCode.isNullOrBlank() || firstName.isNullOrBlank() || lastName.isNullOrBlank())
            }

            is ApiResult.Failure -> null
        }
    }

    override suspend fun requestPasswordReset(email: String): ApiResult<Unit> {
        return try {
            // This sets the language on the shared FirebaseAuth instance, so it also applies to
            // later Firebase calls. For example, an en-US locale gives "en-US".
            firebaseAuth.languageCode = deviceLocaleProvider.locale.toLanguageTag()
            firebaseAuth.sendPasswordResetEmail(email).await()
            ApiResult.Success(Unit)
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            Logger.error(this, "Error restoring password in with Firebase", e)
            ApiResult.Failure(e)
        }
    }

    // Signs out of Firebase, runs the logout callback and clears the identity session.
    override suspend fun resendVerificationEmail(): ApiResult<Unit> {
        // Sign-out happens only when a Firebase user exists, and it happens before the try,
        // outside its error handling.
        if (firebaseAuth.currentUser != null) {
            firebaseAuth.signOut()
        }

        return try {
            // The Boolean from onLogout is ignored. If it throws, clearSession is skipped, and
            // only AuthenticationException becomes Failure.
            onLogout()
            identityApi.clearSession()
            ApiResult.Success(Unit)
        } catch (e: AuthenticationException) {
            logError(this, e)
            return ApiResult.Failure(e)
        }
    }

    @Deprecated("")
    override suspend fun logoutAndClear(context: Context): ApiResult<Unit> {
        return resendVerificationEmail()
    }
}
