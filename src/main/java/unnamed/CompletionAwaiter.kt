/*
 * await only suspends while the view model's wallet repository clears its cards.
 */
package unnamed

internal class CompletionAwaiter(private val viewModel: PlugAndChargeViewModel) {

    suspend fun await() {
        viewModel.walletRepository.clearCards()
    }

}
