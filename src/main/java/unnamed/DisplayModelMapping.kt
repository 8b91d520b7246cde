package unnamed

internal fun ChargerState.toDisplayModel() = when (this) {
    // Without a known charger, show the not-selected text instead of chart data.
    ChargerState.Unknown -> BottomSheetInfoState.InfoLoadedState(
        content = BottomSheetInfoState.InfoLoadedState.Content.Text(
            text = TextValue.Resource(R.qr_code_addition_dialog_charger_not_selected)
        )
    )

    is ChargerState.Response -> toChartData(this)
}
