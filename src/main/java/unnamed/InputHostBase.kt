package unnamed

/**
 * The user's moves of the day shown by the power chart.
 */
interface InputHostBase {
    fun addDay()
    fun subtractDay()
    fun selectToday()
    fun selectTomorrow()
}
