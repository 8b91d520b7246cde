package unnamed

/**
 * The support phone numbers shown on the help screen: the hotline, the German hotline used as
 * backup number, and the area-code note. Each is empty when it does not apply to the user.
 */
interface HotlineSource {

    suspend fun getAreaCode(): UiText

    suspend fun getHotlinePhone(): UiText

    suspend fun getGermanHotline(): UiText
}
