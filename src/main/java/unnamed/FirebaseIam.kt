/*
 * Provides a second FirebaseApp, registered under its own name and built from IAM string
 * resources. It is looked up first and created only when no app with that name exists yet.
 */
package unnamed

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions

// Returns the named app, initializing it when it does not exist yet.
fun getIamFirebaseApp(context: Context): FirebaseApp = try {
  // When no app with this name is registered, this call throws IllegalStateException, which
  // triggers the initialization below.
  FirebaseApp.getInstance("Firebase_IAM")
} catch (e: IllegalStateException) {
  FirebaseApp.initializeApp(context, createIamFirebaseOptions(context), "Firebase_IAM")
}

private fun createIamFirebaseOptions(context: Context): FirebaseOptions = FirebaseOptions
	.Builder()
	.setDatabaseUrl(context.getString(R.string.firebase_iam_database_url))
	.setApplicationId(context.getString(R.string.google_app_id_iam))
	.setApiKey(context.getString(R.string.google_api_key_iam))
	.setStorageBucket(context.getString(R.string.google_storage_bucket_iam))
	.build()
