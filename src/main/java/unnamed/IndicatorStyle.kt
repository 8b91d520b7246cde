/*
 * File-private set of three styles, usable only inside this file.
 */
package unnamed

private enum class IndicatorStyle { Tabs, Divider, Indicator }
