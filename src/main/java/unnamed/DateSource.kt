package unnamed

/**
 * Holds the day shown by the power chart and moves it as the user asks.
 */
interface DateSource : InputHostBase
