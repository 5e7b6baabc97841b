/*
 * Draws a Compose screen that lists a community's active units and its pending units. The caller
 * must assign navController and viewModel before the composable runs. The composable reads
 * activeProperties, pendingProperties and communityName from the view model. Tapping an active
 * unit sends a ChangeAddress event to the view model with that unit's name and id, and the view
 * model decides what changes. Tapping the add-unit link navigates by action id. Pending units are
 * shown read-only, and their list is drawn only when it has at least one entry.
 */
package com.garnolio.icommunity.presentation.ui.profile.manage_properties

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import com.garnolio.icommunity.manager.local.ApplicationID
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.icommunity.network.request.ProfileRequest
import com.garnolio.pre.R
import event.ManagePropertiesEvent
import theme.CheckMarkColor
import theme.DescriptionTextColor

class ManagePropertiesView {

    /**
     * The controller is read only inside the add-unit click handler, so it must be assigned before
     * that link is tapped; reading an unassigned lateinit property throws.
     */
    lateinit var navController: NavController
    /**
     * This must be non-null before the first composition, because the active list reads its value
     * with a non-null assertion.
     */
    var viewModel: ManagePropertiesViewModel? = null

    @Composable
    fun ManagePropertiesViewCompose() {

        /**
         * States taken from the view model, remembered once
         * */
        val activeProperties = remember { viewModel?.activeProperties }
        // These remember blocks have no keys, so assigning a different viewModel after the first
        // composition does not change which lists the screen shows.
        val pendingProperties = remember { viewModel?.pendingProperties }
        // The value is read on every composition, so a communityName that changes later is
        // shown. If viewModel or the value is null, the header text is the string "null".
        val communityName = viewModel?.communityName?.value

        // Each list keeps its scroll position in its own state object, and that state survives
        // recomposition.
        val state = rememberLazyListState()
        val pendingState = rememberLazyListState()

        Column(modifier = Modifier.fillMaxSize()) {
            Spacer(modifier = Modifier.padding(8.dp))

            // This instruction text is centred as a block, but its lines are start-aligned inside
            // it.
            Text(
                text = stringResource(id = R.string.profile_select_default_unit),
                Modifier
                    .padding(start = 16.dp, end = 16.dp)
                    .align(Alignment.CenterHorizontally),
                color = DescriptionTextColor,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.body1
            )

            Spacer(modifier = Modifier.padding(16.dp))

            Text(
                text = communityName.toString(),
                Modifier
                    .padding(start = 16.dp, end = 16.dp)
                    .fillMaxWidth(),
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.subtitle1
            )

            // The add-unit link is shown only when the flavor's app id differs from the id of that
            // one ApplicationID entry; otherwise the block, including its spacer, is skipped.
            if (FlavorParams.APP_ID != ApplicationID.Emaar.appID) {
                Spacer(modifier = Modifier.padding(8.dp))

                // The navigation uses an action-only direction, so no arguments are passed to the
                // add-unit destination.
                Text(
                    text = stringResource(id = R.string.profile_add_unit),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .clickable {
                            // NAV to Add unit
                            navController.navigate(ActionOnlyNavDirections(R.id.navigateToAddUnitFragment))
                        },
                    color = MaterialTheme.colors.primary,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1
                )
            }

            Spacer(modifier = Modifier.padding(8.dp))

            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp),
                state = state
            )
            {
                // Rows are keyed by position, so keys run 0, 1 and 2 for three units. If the list
                // is reordered, row state such as the check animation stays with the position, not
                // with the unit. Both the remembered state and its value must be non-null here.
                itemsIndexed(activeProperties?.value!!, key = { index, item -> index }) { index, item ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp, bottom = 8.dp)
                            .clickable {
                                // The row does not change its own selection. The check mark
                                // changes only if the view model updates the items' isSelected
                                // values, which are then read on the next composition.
                                viewModel?.onTriggerEvent(
                                    ManagePropertiesEvent.ChangeAddress,
                                    ProfileRequest(
                                        unitName = item.unitName,
                                        unitId = item.unitId
                                    )
                                )
                            }
                    ) {
                        // The weights 0.8 and 0.2 split the row width left over after padding: the
                        // name gets four fifths and the check mark slot gets one fifth.
                        Text(
                            text = item.unitName.toString(),
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .padding(start = 8.dp, end = 8.dp)
                                .weight(0.8f),
                            color = MaterialTheme.colors.onSurface,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.body1
                        )
                        // Every active item must have a non-null isSelected. A change from false
                        // to true fades and expands the check in, and a change back hides it the
                        // same way.
                        AnimatedVisibility(
                            visible = item.isSelected!!,
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .padding(start = 8.dp, end = 8.dp)
                                .weight(0.2f)
                        ) {
                            // The empty content description gives the icon no label of its own for
                            // accessibility services.
                            Icon(
                                painter = painterResource(id = R.drawable.ic_check_circle),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(24.dp)
                                    .align(Alignment.CenterVertically)
                                    .padding(start = 0.dp, end = 0.dp),
                                tint = CheckMarkColor
                            )
                        }
                    }

                    // The spacer, divider and spacer are emitted inside each item, so a divider
                    // also follows the last unit.
                    Spacer(modifier = Modifier.padding(4.dp))
                    Divider(Modifier.padding(start = 0.dp, end = 0.dp))
                    Spacer(modifier = Modifier.padding(4.dp))
                }
            }

            Spacer(modifier = Modifier.padding(16.dp))

            Text(
                text = stringResource(id = R.string.profile_pending_units),
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp)
                    .fillMaxWidth(),
                color = MaterialTheme.colors.onSurface,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.subtitle1
            )

            Spacer(modifier = Modifier.padding(8.dp))

            // If the pending state is null, its value is null, or its list is empty, nothing is
            // drawn below the pending header.
            if (pendingProperties?.value?.isNotEmpty() == true) {
                // This list has its own state object, so each list keeps its own scroll position.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp),
                    state = pendingState
                )
                {
                    // The rows have no click handler. The name takes the whole row width through
                    // weight 1f. Rows use the same index keys as the active list.
                    itemsIndexed(pendingProperties.value, key = { index, item -> index }) { index, item ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 8.dp, bottom = 8.dp)
                        ) {
                            Text(
                                text = item.unitName.toString(),
                                modifier = Modifier
                                    .padding(start = 8.dp, end = 8.dp)
                                    .weight(1f),
                                color = MaterialTheme.colors.onSurface,
                                textAlign = TextAlign.Start,
                                style = MaterialTheme.typography.body1
                            )
                        }

                        // As in the active list, every pending item, the last one included, ends
                        // with a divider framed by 4 dp spacers.
                        Spacer(modifier = Modifier.padding(4.dp))
                        Divider(Modifier.padding(start = 0.dp, end = 0.dp))
                        Spacer(modifier = Modifier.padding(4.dp))
                    }
                }
            }

        }
    }
}
