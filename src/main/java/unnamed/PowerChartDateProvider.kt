/*
 * Supplies a flow of chart date points that starts with the date captured at construction and
 * continues with dates from the injected provider. Each date becomes a ChartDatePoint from its
 * formatted label and the actions available relative to that captured date, and consecutive equal
 * points are dropped.
 */
package unnamed

import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart

class PowerChartDateProvider(
    private val getPowerChartDate: DateFlowProvider,
    timeProvider: ZonedClock,
) : StateSource {

    /**
     * Computed once in the clock's zone, so a long-lived instance keeps comparing against the day
     * it was created.
     */
    private val date = timeProvider.now().atZone(timeProvider.zone).toLocalDate()

    override fun getState(): Flow<ChartDatePoint> {
        // onStart emits the captured date before the provider's first value, so collectors get a
        // point immediately.
        return getPowerChartDate().onStart {
            emit(date)
        }.let {
            ChartDateFlowMapper(it, this)
        }.distinctUntilChanged()
    }

    private class ChartDateFlowMapper(
        private val flow: Flow<LocalDate>,
        private val powerChartDateProvider: PowerChartDateProvider,
    ) : Flow<ChartDatePoint> {

        override suspend fun collect(collector: FlowCollector<ChartDatePoint>) {
            flow.collect(ChartDateEmitter(collector, powerChartDateProvider))
        }

        private class ChartDateEmitter(
            private val collector: FlowCollector<ChartDatePoint>,
            private val powerChartDateProvider: PowerChartDateProvider,
        ) : FlowCollector<LocalDate> {

            override suspend fun emit(value: LocalDate) {
                collector.emit(ChartDatePoint(
                    formatDateItem(value),
                    availableActions(powerChartDateProvider.date, value)
                ))
            }
        }
    }
}
