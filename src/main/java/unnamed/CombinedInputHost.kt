/*
 * Joins three host interfaces into one type without adding members of its own.
 */
package unnamed

interface CombinedInputHost : ChargingChartsSource, StateSource, InputHostBase
