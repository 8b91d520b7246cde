/*
 * Invoking it refreshes the car repository held by the view model.
 */
package unnamed

internal class ConnectionCollector(private val viewModel: PlugAndChargeViewModel) {
  suspend operator fun invoke(scope: CoroutineContextHolder) {
    viewModel.carRepository.refresh()
  }
}
