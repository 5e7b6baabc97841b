/*
 * Handles a pick in the second dropdown by storing the index and its entry, closing that menu and
 * clearing the view model's submitted flag.
 */
package com.garnolio.icommunity.presentation.ui.authentication.contact_us.technical_support

import androidx.compose.runtime.MutableState

internal class SubDropdownItemSelected(
    private val selectedIndex: MutableState<Int>,
    private val dropdownExpanded: MutableState<Boolean>,
    private val selectedItem: MutableState<String>,
    private val viewModel: TechnicalSupportViewModel,
    private val selectedCategoryIndex: MutableState<Int>,
) : (Int) -> Unit {
    override fun invoke(idx: Int) {
        selectedIndex.value = idx
        dropdownExpanded.value = false
        // The entry comes from the list for the first dropdown's current index, so idx must fall
        // within that list.
        selectedItem.value = viewModel.getCommunities(selectedCategoryIndex.value)[idx]
        viewModel.isSubmitted.value = false
    }
}
