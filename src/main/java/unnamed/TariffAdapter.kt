/*
 * Shows tariffs in a RecyclerView, with a pair-car row for any item that is not a common tariff.
 * getItemViewType derives view type 0 or 1 from the item's class, and onCreateViewHolder inflates
 * the holder that matches that number, so the two must stay in step. On every bind, a tariff
 * holder fills its name, texts, feature rows and one price block per condition type, then rebuilds
 * its CPO exclusion rows from scratch. Clicks go back out through the three constructor callbacks.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lansanor.android.emsp.subscriptions.tariffs.TariffUIModel
import com.lansanor.android.emsp.subscriptions.tariffs.TariffUIModel.TariffCommonUIModel
import com.lansanor.android.emsp.subscriptions.tariffs.TariffUIModel.TariffCommonUIModel.TariffCondition
import com.lansanor.android.emsp.subscriptions.tariffs.TariffUIModel.TariffCommonUIModel.TariffCondition.TariffConditionType
import com.lansanor.android.emsp.view_legacy.HtmlTextView

class TariffAdapter(
    private val onTariffChooseSelection: (TariffCommonUIModel) -> Unit,
    private val onSelectedPartnerSelection: () -> Unit,
    private val onPairCarSelection: () -> Unit
) : ListAdapter<TariffUIModel, TariffAdapter.BaseViewHolder>(tariffDiffCallback()) {

    /**
     * getOrNull together with the as? cast returns null both for a position outside currentList
     * and for an item that is not a TariffCommonUIModel, instead of throwing.
     */
    fun getTariffAt(position: Int): TariffCommonUIModel? {
        return currentList.getOrNull(position) as? TariffCommonUIModel
    }

    /**
     * Type 0 marks a common tariff and 1 anything else; onCreateViewHolder relies on these same
     * numbers.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is TariffCommonUIModel -> 0
        else -> 1
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val binding = ItemTariffBinding.inflate(inflater, parent, false)
                TariffViewHolder(binding)
            }
            else -> {
                val binding = ItemPairCarBinding.inflate(inflater, parent, false)
                PairCarViewHolder(binding)
            }
        }
    }

    /**
     * Appends one exclusion row to CPOExclusionLayout and chains it below the row before it; this
     * expects the layout to be emptied at the start of each bind.
     */
    private fun addCpoExclusionView(binding: ItemTariffBinding, releaseCondition: TariffCondition) {
        val parent = binding.CPOExclusionLayout
        val inflater = LayoutInflater.from(binding.root.context)
        val view = inflater.inflate(LayoutIds2.cpo_exclusion_item, parent, false).apply {
            // ConstraintSet connects views by id, so each inflated row needs its own distinct id.
            id = View.generateViewId()
        }
        val operatorText = view.findViewById<TextView>(ActionIds.operatorText)
        val priceText = view.findViewById<TextView>(ActionIds.priceText)
        val chargeTypeText = view.findViewById<TextView>(ActionIds.chargeTypeText)
        operatorText.text = releaseCondition.operatorName
        priceText.text = releaseCondition.priceText
        chargeTypeText.text = releaseCondition.unitText

        parent.addView(view)
        // Stack the new row below the previous one, or at the top of the layout if it is the first
        ConstraintSet().apply {
            // Cloning after addView captures the constraints of every child, the new one included,
            // so applyTo keeps the earlier rows in place.
            clone(parent)
            if (parent.childCount == 1) {
                // Here 0 is ConstraintSet.PARENT_ID, so the first row is pinned to the top of the
                // layout, and every row is pinned to both side edges.
                connect(view.id, ConstraintSet.TOP, 0, ConstraintSet.TOP)
            } else {
                // Example: when the third row is added, childCount is 3, so it goes below child 1,
                // the second row; child childCount - 1 is the new row itself.
                connect(view.id, ConstraintSet.TOP, parent.getChildAt(parent.childCount - 2).id, ConstraintSet.BOTTOM)
            }
            connect(view.id, ConstraintSet.START, 0, ConstraintSet.START)
            connect(view.id, ConstraintSet.END, 0, ConstraintSet.END)
            applyTo(parent)
        }
    }

    /**
     * Lets onBindViewHolder call bind without knowing the concrete holder; position is passed
     * along for per-row values such as the transition name.
     */
    abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(tariff: TariffUIModel, position: Int)
    }

    inner class TariffViewHolder(
        private val binding: ItemTariffBinding
    ) : BaseViewHolder(binding.root) {

        private fun onTariffClicked(model: TariffCommonUIModel, view: View) {
            onTariffChooseSelection.invoke(model)
        }

        private fun onLinkClicked(tag: HtmlTextView.Tag) {
            onSelectedPartnerSelection.invoke()
        }

        /**
         * Binds the price, its unit and the label of a condition.
         * All three views are hidden when there is no condition.
         */
        private fun bindPriceSection(
            condition: TariffCondition?,
            price: TextView,
            unit: TextView,
            label: HtmlTextView
        ) {
            price.isVisible = condition != null
            unit.isVisible = condition != null
            label.isVisible = condition != null
            condition?.let {
                // Text is written only when a condition is present, so a hidden section keeps
                // whatever text the recycled holder showed last.
                label.setHtml(condition.labelResId)
                price.text = condition.priceText
                unit.text = condition.unitText
            }
        }

        /**
         * Finds the first condition of the given type and binds it, if there is one.
         */
        private fun bindPriceType(
            tariff: TariffCommonUIModel,
            type: TariffConditionType,
            priceTextView: TextView,
            priceUnitTextView: TextView,
            priceSuffixTextView: HtmlTextView
        ) {
            // Only the first condition of the type is shown; with no match, these views are
            // hidden.
            bindPriceSection(tariff.conditions.find { it.type == type }, priceTextView, priceUnitTextView, priceSuffixTextView)
        }

        override fun bind(tariff: TariffUIModel, position: Int) {
            // Only type-0 rows reach this holder through getItemViewType, so any other item here
            // is rejected with an exception.
            if (tariff !is TariffCommonUIModel) throw IllegalArgumentException("Tariff must be of type TariffCommonUIModel")
            val context = binding.root.context
            // Each row gets its own transition name, e.g. motionAnimation3 at position 3.
            binding.motionAnimation.transitionName = "motionAnimation$position"

            //region initialize and bindings
            binding.tariff.setOnClickListener {
                // Listeners are set again on every bind so that the lambdas capture this row's
                // tariff and not one that the recycled holder showed earlier.
                onTariffClicked(tariff, it)
            }
            binding.selectedPartnersPriceSuffixTextView.setOnLinkClickListener {
                onLinkClicked(it)
            }
            binding.textTariffName.text = tariff.tariffName
            binding.textTariffDescription.text = tariff.tariffDescription
            binding.textTariffPrimeCap.text = tariff.priceText
            binding.textMaximumCap.apply {
                text = maximumCapText(tariff, context)
            }
            binding.signUpFeeTextView.apply {
                val extraPrices = signUpFeeText(tariff, context)
                // An empty fee text hides the view instead of leaving a blank gap.
                isVisible = extraPrices.isNotEmpty()
                text = extraPrices
            }

            // Each triple pairs a feature text view with its icon and one of the tariff's
            // marketing texts.
            val labels = listOf(
                Triple(binding.feature1Text, binding.feature1, tariff.marketingText1),
                Triple(binding.feature2Text, binding.feature2, tariff.marketingText2),
                Triple(binding.feature3Text, binding.feature3, tariff.marketingText3)
            )
            labels.forEach { (textView, icon, text) ->
                textView.text = text?.toSpanned()
                // isInvisible keeps the icon's space in the layout when the text is null or blank;
                // the text view is set to null in that case.
                icon.isInvisible = text.isNullOrBlank()
            }
            binding.specialTariffBadge.isVisible = tariff.vehicleBased
            // Each of the four types gets its own fixed block; conditions of any other type, such
            // as CPOExclusion, are not shown here.
            bindPriceType(tariff, TariffConditionType.AC, binding.ACPriceTextView, binding.ACPriceUnitTextView, binding.ACPriceSuffixTextView)
            bindPriceType(tariff, TariffConditionType.DC, binding.DCPriceTextView, binding.DCPriceUnitTextView, binding.DCPriceSuffixTextView)
            bindPriceType(tariff, TariffConditionType.Ionity, binding.ionityPriceTextView, binding.ionityPriceUnitTextView, binding.ionityPriceSuffixTextView)
            bindPriceType(tariff, TariffConditionType.SelectedPartners, binding.selectedPartnersPriceTextView, binding.selectedPartnersPriceUnitTextView, binding.selectedPartnersPriceSuffixTextView)
            // Clearing is required because holders are recycled: old rows would remain, and the
            // childCount == 1 check in addCpoExclusionView would no longer find the first row.
            binding.CPOExclusionLayout.removeAllViews()
            // Unlike the price blocks, which show only the first match, every CPOExclusion
            // condition gets its own row, in list order.
            tariff.conditions.filter { it.type == TariffConditionType.CPOExclusion }
                .forEach { releasePriceCondition ->
                    addCpoExclusionView(binding, releasePriceCondition)
                }
            // The icon appears when at least one SelectedPartners condition exists, the same test
            // that bindPriceType uses to show that block.
            binding.aboutImageView.isVisible = tariff.conditions.any { it.type == TariffConditionType.SelectedPartners }
            binding.labelTariffHint.isVisible = !tariff.varyingPricesText.isNullOrBlank()
            binding.labelTariffHint.text = "${tariff.varyingPricesText} \u00b9"
            //endregion
        }
    }

    inner class PairCarViewHolder(
        private val binding: ItemPairCarBinding
    ) : BaseViewHolder(binding.root) {
        private fun onPairCarClicked(view: View) = onPairCarSelection.invoke()
        /**
         * This row has no tariff data to show, so bind only wires the button to onPairCarSelection
         * and ignores both arguments.
         */
        override fun bind(tariff: TariffUIModel, position: Int) {
            binding.buttonPairCar.setOnClickListener {
                onPairCarClicked(it)
            }
        }
    }

    companion object
}
