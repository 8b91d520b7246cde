/*
 * Builds the power chart's dependency graph as a Koin module in which each binding is a singleton
 * created on first lookup from collaborators in the same scope. ZonedClock and charger factories
 * feed ChargingTimeProvider, EnergyForecastProvider and ChargerStateUseCase, which feed
 * ChargingChartsRepository, and CombinedInputHost joins that repository with the state and date
 * sources. The one ChargingTimeProvider instance is also served as DateFlowProvider and
 * DateSource.
 */
package unnamed

import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

val getModule: Module
	= module {
	// Registered under the Power qualifier, so every lookup must pass named(ChartType.Power); an
	// unqualified get<DateFlowProvider>() does not match this binding.
	single<DateFlowProvider>(named(ChartType.Power)) { params ->
		createGateway(this, params)
	}
	single<ChartFormatter>(named(ChartType.Power)) { params ->
		createChartFormatter(this, params)
	}
	single<ChargingTimeProvider> { params ->
		createChargingTimeProvider(this, params)
	}
	single<ChartEntityConverter2> { params ->
		createChartEntityConverter(this, params)
	}
	single<DateSource> { params ->
		createDateSource(this, params)
	}
	single<StateSource> { params ->
		createStateSource(this, params)
	}
	single<ChargingChartsSource> { params ->
		createChargingChartsSource(this, params)
	}
	single<ChargeCostFunction> { params ->
		createChargeCostFunction(this, params)
	}
	single<UpdateTriggers> { params ->
		createUpdateTriggers(this, params)
	}
	single<CombinedInputHost> { params ->
		createCombinedInputHost(this, params)
	}
}

private fun createGateway(single: Scope, params: ParametersHolder): DateFlowProvider {
	// The cast returns the shared ChargingTimeProvider singleton, so it throws ClassCastException
	// on first resolution unless that instance implements DateFlowProvider.
	return single.get<ChargingTimeProvider>() as DateFlowProvider
}

private fun createChartFormatter(single: Scope, params: ParametersHolder): ChartFormatter {
	// TooltipLinesFormatter combines text formatting, interval styling and the clock, and
	// ChartDataProvider wraps it as the Power formatter.
	return ChartDataProvider(
    	TooltipLinesFormatter(
    		TooltipTextFormatter(),
    		IntervalStyler(),
    		single.get<ZonedClock>(),
    	),
    )
}

private fun createChargingTimeProvider(single: Scope, params: ParametersHolder): ChargingTimeProvider {
	return ChargingTimeProvider((single.get<ZonedClock>()))
}

private fun createChartEntityConverter(single: Scope, params: ParametersHolder): ChartEntityConverter2 {
	return ChartStateMapper(single.get<ChartFormatter>(named(ChartType.Power)))
}

private fun createDateSource(single: Scope, params: ParametersHolder): DateSource {
	// The same object as the ChargingTimeProvider and the Power DateFlowProvider bindings, viewed
	// as a DateSource.
	return single.get<ChargingTimeProvider>() as DateSource
}

private fun createStateSource(single: Scope, params: ParametersHolder): StateSource {
	return PowerChartDateProvider(
    	single.get<DateFlowProvider>(named(ChartType.Power)),
    	single.get<ZonedClock>()
    )
}

private fun createChargingChartsSource(single: Scope, params: ParametersHolder): ChargingChartsSource {
	// The first lookup also creates the cost function and the update triggers if they do not exist
	// yet.
	return ChargingChartsRepository(
    	single.get<ChargerSpecificUseCaseFactory>(),
    	single.get<ChargeCostFunction>(),
    	single.get<UpdateTriggers>(),
    	single.get<FeatureFlags2>(),
    	single.get<DateFlowProvider>(named(ChartType.Power)),
    	single.get<ChartEntityConverter2>(),
    )
}

private fun createChargeCostFunction(single: Scope, params: ParametersHolder): ChargeCostFunction {
	return EnergyForecastProvider(
    			single.get<ChargerStateSource.Factory>(),
    			single.get<ZonedClock>(),
    		)
}

private fun createUpdateTriggers(single: Scope, params: ParametersHolder): UpdateTriggers {
	return ChargerStateUseCase(
    			single.get<ChargerSpecificUseCaseFactory>(),
    			single.get<ChargerStateSource.Factory>(),
    		)
}

private fun createCombinedInputHost(single: Scope, params: ParametersHolder): CombinedInputHost {
	// Its DateSource and the repository's Power DateFlowProvider both resolve to the one
	// ChargingTimeProvider.
	return InputHostImpl(
    	single.get<ChargingChartsSource>(),
    	single.get<StateSource>(),
    	single.get<DateSource>(),
    )
}

/**
 * The chart definitions, as ElliApplication loads them.
 */
object AppModuleKt5 {
    /**
     * Returns the same Module on each call, because getModule is a top-level val that is
     * initialized once.
     */
    fun getAppModule(): Module = getModule
}
