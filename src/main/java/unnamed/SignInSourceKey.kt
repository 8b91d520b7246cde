/*
 * A single shared key that supplies the fixed sign-in source value through BaseKey's sourceKey.
 */
package unnamed

object SignInSourceKey : BaseKey() {
    override val sourceKey: String = "signin_source"
}
