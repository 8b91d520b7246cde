/*
 * Turns a price source over date ranges into a visible or hidden price state. hasData decides
 * visibility from the total between minDate and today. When that is visible, the current period
 * type picks either the month range or the total range. setPriceType changes the type, which
 * restarts the inner flow.
 */
package unnamed

import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest

class ConsumptionViewModel(
  private val priceSource: DateRangeFlowFactory,
  private val formatter: PriceFormatter
) : PriceVisibilityViewModel() {

  private val periodType = MutableStateFlow(PriceDisplayType.Month)

  private val minDate = LocalDate.of(2015, 1, 1)
  /**
   * Read on each access. hasData reads it only once, at construction, so its range end stays fixed
   * from then on.
   */
  private val currentDate: LocalDate
    get() = LocalDate.now()
  private val monthStart: LocalDate
    get() = currentDate.withDayOfMonth(1)
  /**
   * The last day of the current month: in a 30-day month, the first day plus 29 days gives the
   * 30th.
   */
  private val monthEnd: LocalDate
    get() = monthStart.plusDays(monthStart.lengthOfMonth() - 1L)

  /**
   * The whole state is hidden while the total amount is null or not above zero.
   */
  private val hasData: Flow<Boolean> =
    priceSource(minDate, currentDate).mapLatest { (it?.amount ?: 0) > 0 }


  private val state: Flow<State> = hasData.flatMapLatest { visible ->
    if (!visible) {
      flowOf(State.Invisible)
    } else {
      periodType.flatMapLatest {
        when (it) {
          // monthStart and monthEnd are read again on each period-type emission, so the month
          // range follows the date at that moment.
          PriceDisplayType.Month -> priceSource(monthStart, monthEnd).map(::toPriceState)
          PriceDisplayType.Total -> priceSource(minDate, currentDate).map(::toPriceState)
        }
      }
    }
  }

  override fun observeState(): Flow<State> = state

  override fun setPriceType(type: PriceDisplayType) {
    periodType.value = type
  }

  /**
   * A null price hides the amount even inside the visible branch.
   */
  private fun toPriceState(consumptionPrice: PriceEntity?) =
    if (consumptionPrice == null) State.Invisible else State.Visible(formatter(consumptionPrice.toDisplayPrice()))
}
