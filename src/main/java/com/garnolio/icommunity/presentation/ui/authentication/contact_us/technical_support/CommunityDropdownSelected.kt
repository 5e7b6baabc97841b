package com.garnolio.icommunity.presentation.ui.authentication.contact_us.technical_support

import j1.o0_2

internal class CommunityDropdownSelected(
    private val selectedIndex: o0_2<Int>,
    private val dropdownExpanded: o0_2<Boolean>,
    private val selectedItem: o0_2<String>,
    private val viewModel: TechnicalSupportViewModel,
    private val selectedLabel: o0_2<String>,
    private val selectedSubIndex: o0_2<Int>,
    private val subDropdownExpanded: o0_2<Boolean>,
) : (Int) -> Unit {

    /**
     * Picking a community resets the sub-dropdown: its index goes to -1 and it closes, so a stale
     * sub-selection never survives a new community choice.
     */
    override fun invoke(idx: Int) {
        selectedIndex.value = idx
        dropdownExpanded.value = false
        // Throws if idx is outside the list returned by getCities.
        selectedItem.value = viewModel.getCities()[idx]
        selectedLabel.value = viewModel.resourceProvider.getString(com.garnolio.pre.R.string.register_community)
        selectedSubIndex.value = -1
        subDropdownExpanded.value = false
    }
}
