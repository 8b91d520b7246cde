package unnamed

import androidx.appcompat.app.AppCompatActivity

/**
 * The activity type that the app's activities extend and that Compose content and custom tabs are
 * shown from.
 */
typealias ActivityContext = AppCompatActivity
