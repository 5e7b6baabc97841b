/*
 * Builds the first Dorra registration screen, where the user picks a district, then a community in
 * it, accepts the terms and proceeds. Every choice is a mutable state object owned by the view
 * model, and this composable only reads and writes them. Picking a district resets the community
 * state, and the community list is drawn from the selected district index. Proceed looks up the
 * district and the community by their indices in viewModel.districts, writes their names back to
 * the view model and navigates with the community id and name in a bundle.
 */
package com.garnolio.icommunity.presentation.ui.authentication.add_community_dorra

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import com.garnolio.icommunity.presentation.components.ShowDropdownMenu
import com.garnolio.pre.R

/**
 * The first step of the Dorra registration: the district, then one of its communities, and the
 * terms; proceed hands the chosen community on to the owner-id step.
 */
@Composable
fun AddCommunityView(
    viewModel: AddCommunityDorraViewModel,
    navigation: NavController
) {
    // These are the view model's own state objects, so the choices outlive recomposition.
    val isDistrictExpanded = remember { viewModel.isDistrictExpanded }
    // The text on the district anchor button, which is replaced by the chosen district's name on
    // selection.
    val districtQuery = remember { viewModel.districtQuery }
    // The code treats -1 as "no district chosen". The community dropdown's expanded check and the
    // proceed lookup both depend on this.
    val selectedDistrictIndex = remember { viewModel.selectedDistrictIndex }
    val isCommunityExpanded = remember { viewModel.isCommunityExpanded }
    val communityQuery = remember { viewModel.communityQuery }
    val selectedCommunityIndex = remember { viewModel.selectedCommunityIndex }
    // Only the proceed button's enabled flag reads this. The dropdowns work whether or not the
    // terms are accepted.
    val isTermsAccepted = remember { viewModel.isTermsAccepted }

    // A LazyColumn with a single item holds the whole form, so the form scrolls as one block.
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item {
            Column(modifier = Modifier.fillMaxSize()) {
                Image(
                    painter = painterResource(R.drawable.hello),
                    contentDescription = "Welcome logo",
                    modifier = Modifier
                        .size(200.dp)
                        .padding(top = 24.dp)
                        .align(Alignment.CenterHorizontally),
                    contentScale = ContentScale.FillHeight
                )
                Text(
                    text = stringResource(R.string.community_and_unit_info),
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp)
                        .align(Alignment.CenterHorizontally),
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h5
                )
                Spacer(modifier = Modifier.padding(8.dp))

                // The index passed to onSelect is a position in getDistrictNames(), and the name
                // is looked up again by that index. For example, picking index 2 sets
                // selectedDistrictIndex to 2, puts the third name on the anchor, sets the
                // community index to -1 and puts the register_community placeholder back on the
                // community anchor.
                ShowDropdownMenu(
                    expanded = isDistrictExpanded.value,
                    selectedIndex = selectedDistrictIndex.value,
                    items = viewModel.getDistrictNames(),
                    onSelect = { index ->
                        selectedDistrictIndex.value = index
                        isDistrictExpanded.value = false
                        districtQuery.value = viewModel.getDistrictNames()[index]
                        // A new district clears the community chosen in the old one.
                        selectedCommunityIndex.value = -1
                        communityQuery.value = viewModel.resourceProvider.getString(R.string.register_community)
                        isCommunityExpanded.value = false
                    },
                    onDismissRequest = { isDistrictExpanded.value = false }
                ) {
                    // Tapping the anchor toggles the menu. The menu also closes on selection or on
                    // dismiss.
                    DropdownAnchor(districtQuery.value) { isDistrictExpanded.value = !isDistrictExpanded.value }
                }
                Spacer(modifier = Modifier.padding(8.dp))

                // The community list stays closed until a district has been chosen.
                ShowDropdownMenu(
                    expanded = selectedDistrictIndex.value != -1 && isCommunityExpanded.value,
                    selectedIndex = selectedCommunityIndex.value,
                    items = viewModel.getCommunityNames(selectedDistrictIndex.value),
                    onSelect = { index ->
                        selectedCommunityIndex.value = index
                        isCommunityExpanded.value = false
                        communityQuery.value = viewModel.getCommunityNames(selectedDistrictIndex.value)[index]
                    },
                    onDismissRequest = { isCommunityExpanded.value = false }
                ) {
                    // Tapping this before a district is chosen still flips isCommunityExpanded,
                    // but the menu stays shut because of the -1 check. That stale true is cleared
                    // when a district is picked, because district selection sets the flag to
                    // false.
                    DropdownAnchor(communityQuery.value) { isCommunityExpanded.value = !isCommunityExpanded.value }
                }
                Spacer(modifier = Modifier.padding(8.dp))

                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(
                        checked = isTermsAccepted.value,
                        onCheckedChange = { isTermsAccepted.value = it },
                        modifier = Modifier.padding(start = 8.dp)
                    )
                    Text(
                        text = stringResource(R.string.register_terms),
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.caption
                    )
                }
                Spacer(modifier = Modifier.padding(8.dp))

                // getOrNull gives null for -1 or an out-of-range index, and the safe calls give
                // null if districts, data or cities is not loaded yet. In every such case the
                // click does nothing. For example, with district 0 and community -1 the community
                // is null, so there is no navigation.
                OutlinedButton(
                    onClick = {
                        val district = viewModel.districts.value?.data?.cities?.getOrNull(selectedDistrictIndex.value)
                        val community = district?.communities?.getOrNull(selectedCommunityIndex.value)
                        if (community != null) {
                            // A null district or community name is stored as an empty string. The
                            // names are written to the view model before navigating, so they are
                            // already set when the next step starts.
                            viewModel.selectedDistrict = district?.name ?: ""
                            viewModel.selectedCommunity = community.name ?: ""
                            // The next step gets the community id and its name. The name goes into
                            // the bundle as is, even when it is null.
                            navigation.navigate(
                                R.id.navigateToRegisterDorraOwnerInfoFragment,
                                bundleOf(
                                    "communityId" to community.id,
                                    "communityName" to community.name
                                )
                            )
                        }
                    },
                    enabled = isTermsAccepted.value,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 14.dp, end = 14.dp),
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.outlinedButtonColors(backgroundColor = MaterialTheme.colors.primary),
                    content = addCommunityDorraButtonContent
                )
                // Leaves a gap below the proceed button at the end of the list.
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}

/** The button a dropdown opens from, showing the current choice or its placeholder. */
@Composable
private fun DropdownAnchor(text: String, onClick: () -> Unit) {
    // Draws the anchor that each dropdown opens from, showing the current choice or its
    // placeholder.
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 14.dp, end = 14.dp),
        shape = RoundedCornerShape(16.dp)
    ) {
        // The text takes 90% of the button's width, so the arrow icon fits in the rest of the same
        // row.
        Text(
            text = text,
            modifier = Modifier
                .padding(8.dp)
                .fillMaxWidth(0.9f),
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.button
        )
        // The arrow is decorative and the text already states the choice, so the icon has no
        // content description.
        Icon(Icons.Filled.ArrowDropDown, contentDescription = null, tint = MaterialTheme.colors.onSurface)
    }
}
