/*
 * STAND-IN, not the library: Firebase Authentication (com.google.firebase:firebase-auth is not
 * served on Maven Central). Only the members the app calls, written from its callers. It holds the
 * e-mail/password accounts in memory per FirebaseApp and app process, made from the users of the
 * made-up data file that the backend stand-in serves (stubs/com/lansanor/stub/backend): a sign-in
 * needs a known address and its password, a password change is held for the next sign-in, and a
 * reset mail is only accepted for a known address (nothing is sent). The user's ID token is a
 * made-up string that the backend stand-in's identity/v1/login accepts.
 */
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import org.json.JSONObject
import java.util.WeakHashMap

class FirebaseAuth private constructor(private val passwords: MutableMap<String, String>) {

    /** The signed-in user, or null. */
    var currentUser: FirebaseUser? = null
        private set

    /** Language of the mails this service would send. */
    var languageCode: String? = null

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        if (email.isBlank() || password.isBlank()) {
            return Tasks.forException(IllegalArgumentException("Given String is empty or null"))
        }
        val key = email.lowercase()
        val held = passwords[key] ?: return Tasks.forException(FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user with this e-mail address."))
        if (held != password) return Tasks.forException(FirebaseAuthException("ERROR_WRONG_PASSWORD", "The password is invalid."))
        val user = FirebaseUser(uid = "uid-" + key.hashCode().toUInt(), email = email) { passwords[key] = it }
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    fun sendPasswordResetEmail(email: String): Task<Void?> =
        if (email.lowercase() in passwords) Tasks.forResult(null)
        else Tasks.forException(FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user with this e-mail address."))

    fun signOut() {
        currentUser = null
    }

    companion object {
        private const val ACCOUNTS = "/com/lansanor/stub/backend/backend-data.json"

        /** One instance per FirebaseApp name within each app process (Application). */
        private val instances = WeakHashMap<Any, HashMap<String, FirebaseAuth>>()

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseAuth = synchronized(instances) {
            val process = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) ?: this
            instances.getOrPut(process) { HashMap() }.getOrPut(app.name) { FirebaseAuth(accounts()) }
        }

        /** The data file's users, e-mail (lower case) to password. */
        private fun accounts(): MutableMap<String, String> {
            val text = FirebaseAuth::class.java.getResourceAsStream(ACCOUNTS)?.use { it.readBytes().decodeToString() } ?: return HashMap()
            val users = JSONObject(text).optJSONArray("users") ?: return HashMap()
            return (0 until users.length()).map { users.getJSONObject(it) }
                .filter { it.has("email") && it.has("password") }
                .associateTo(HashMap()) { it.getString("email").lowercase() to it.getString("password") }
        }
    }
}

/** A refused sign-in, reset or change, with Firebase's error code. */
class FirebaseAuthException(val errorCode: String, message: String) : Exception(message)

/** A signed-in Firebase user. */
class FirebaseUser internal constructor(
    val uid: String,
    val email: String?,
    private val passwordChange: (String) -> Unit,
) {

    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> =
        Tasks.forResult(GetTokenResult("firebase-id-token-$uid"))

    fun updatePassword(password: String): Task<Void?> =
        if (password.isBlank()) Tasks.forException(IllegalArgumentException("Given String is empty or null"))
        else Tasks.forResult<Void?>(null).also { passwordChange(password) }
}

/** The result of a sign-in. */
class AuthResult internal constructor(val user: FirebaseUser?)

/** An ID token of the signed-in user. */
class GetTokenResult internal constructor(val token: String?)
