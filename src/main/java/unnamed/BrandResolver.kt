/*
 * Declares a suspending contract that turns a car make into an authentication result.
 */
package unnamed

import androidx.appcompat.app.AppCompatActivity

interface BrandResolver {
    suspend fun resolveBrand(
        brand: CarMake,
        activityContext: AppCompatActivity
    ): AuthResult
}
