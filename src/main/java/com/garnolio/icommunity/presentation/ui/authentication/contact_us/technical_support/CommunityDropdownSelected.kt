/*
 * Handles a pick in the first dropdown by storing the index and its entry from getCities, closing
 * that menu and setting the label to the register_community string.
 */
package com.garnolio.icommunity.presentation.ui.authentication.contact_us.technical_support

import androidx.compose.runtime.MutableState

internal class CommunityDropdownSelected(
    private val selectedIndex: MutableState<Int>,
    private val dropdownExpanded: MutableState<Boolean>,
    private val selectedItem: MutableState<String>,
    private val viewModel: TechnicalSupportViewModel,
    private val selectedLabel: MutableState<String>,
    private val selectedSubIndex: MutableState<Int>,
    private val subDropdownExpanded: MutableState<Boolean>,
) : (Int) -> Unit {

    override fun invoke(idx: Int) {
        selectedIndex.value = idx
        dropdownExpanded.value = false
        selectedItem.value = viewModel.getCities()[idx]
        selectedLabel.value = viewModel.resourceProvider.getString(com.garnolio.pre.R.string.register_community)
        // Setting the sub index to -1 and closing the sub menu drops any choice made under the
        // previous entry.
        selectedSubIndex.value = -1
        subDropdownExpanded.value = false
    }
}
