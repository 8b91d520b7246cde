package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs
import com.lansanor.android.emsp.charge_at_home.my_chargers.filters.card.CardFilterArgs

/**
 * Navigation arguments of the history's card filter sheet: the cards the history is filtered by
 * when it opens (key "selectedCards", as ChargeAtHomeHistoryDirections.toCardFilterDialog writes
 * it).
 */
data class CardFilterNavArgs(val args: CardFilterArgs) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CardFilterNavArgs {
            bundle.classLoader = CardFilterNavArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            val args = bundle.getParcelable<CardFilterArgs>("selectedCards")
                ?: throw IllegalArgumentException("Required argument \"selectedCards\" is missing")
            return CardFilterNavArgs(args)
        }
    }
}
