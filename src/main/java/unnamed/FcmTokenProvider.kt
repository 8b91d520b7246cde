/*
 * Exposes the Firebase Cloud Messaging token as a Refreshable: refresh awaits deletion of the
 * current token, so a later fetchLabel, which awaits getToken, obtains a newly issued token.
 */
package unnamed

import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await

class FcmTokenProvider(
   private val firebaseMessaging: FirebaseMessaging,
) : Refreshable {

   override suspend fun refresh() {
      firebaseMessaging.deleteToken().await()
   }

   override suspend fun fetchLabel(): String {
      return firebaseMessaging.getToken().await()
   }
}
