/*
 * STAND-IN, not the library: Firebase Authentication (com.google.firebase:firebase-auth is not
 * served on Maven Central). Only the members the app calls, written from its callers. Any
 * e-mail/password signs in (held in memory per FirebaseApp); the user's ID token is a made-up
 * string that the backend stand-in's identity/v1/login accepts; password changes and reset
 * mails succeed without sending anything.
 */
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp

class FirebaseAuth private constructor() {

    /** The signed-in user, or null. */
    var currentUser: FirebaseUser? = null
        private set

    /** Language of the mails this service would send. */
    var languageCode: String? = null

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        if (email.isBlank() || password.isBlank()) {
            return Tasks.forException(IllegalArgumentException("Given String is empty or null"))
        }
        val user = FirebaseUser(uid = "uid-" + email.lowercase().hashCode().toUInt(), email = email)
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    fun sendPasswordResetEmail(email: String): Task<Void?> = Tasks.forResult(null)

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val instances = HashMap<String, FirebaseAuth>()

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseAuth =
            synchronized(instances) { instances.getOrPut(app.name) { FirebaseAuth() } }
    }
}

/** A signed-in Firebase user. */
class FirebaseUser internal constructor(val uid: String, val email: String?) {

    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> =
        Tasks.forResult(GetTokenResult("firebase-id-token-$uid"))

    fun updatePassword(password: String): Task<Void?> =
        if (password.isBlank()) Tasks.forException(IllegalArgumentException("Given String is empty or null"))
        else Tasks.forResult(null)
}

/** The result of a sign-in. */
class AuthResult internal constructor(val user: FirebaseUser?)

/** An ID token of the signed-in user. */
class GetTokenResult internal constructor(val token: String?)
