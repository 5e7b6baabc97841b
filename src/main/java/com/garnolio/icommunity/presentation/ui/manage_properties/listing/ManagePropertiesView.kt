/*
 * Renders a screen with the current community's units and the user's other communities, reading
 * everything from `viewModel` and routing taps through `navigate`. Both `lateinit` fields must be
 * assigned before `ManagePropertiesViewCompose` first runs, or reading them throws. One
 * `ConstraintLayout` stacks seven children top to bottom, each linked to its neighbours above and
 * below, and the two lists stretch to share the leftover height. The `isEmaarFlavor` check, taken
 * from `FlavorParams.APP_ID`, hides the add-unit link and the bottom message and picks a different
 * add-community destination.
 */
package com.garnolio.icommunity.presentation.ui.manage_properties.listing

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.garnolio.icommunity.domain.common.CommunityItem
import com.garnolio.icommunity.domain.common.PropertyItem
import com.garnolio.icommunity.manager.local.ApplicationID
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.pre.R
import theme.ClickableTextColor
import theme.SecondaryTextColor

/**
 * Holds no state of its own beyond the two injected references; all list data and the community
 * name come from the view model.
 */
class ManagePropertiesView {
    lateinit var viewModel: ManagePropertiesViewModel
    lateinit var navigate: NavController


    @Composable
    fun ManagePropertiesViewCompose() {
        // Each list keeps its own scroll state, so scrolling one list leaves the other where it
        // is.
        val propertiesListState = rememberLazyListState()
        val communitiesListState = rememberLazyListState()
        // Without keys, `remember` keeps the first object read from the view model for the life of
        // this composition, and the lists read its `value` later when drawing.
        val myCommunities = remember {
            viewModel.myCommunities
        }
        val myProperties = remember {
            viewModel.myProperties
        }
        // Unlike the two lists, this stores the name's `value` itself, so the title keeps the
        // first name it reads for as long as the composition lives.
        val communityName = remember {
            viewModel.communityName.value
        }

        // Flavor Params
        val isEmaarFlavor = FlavorParams.APP_ID == ApplicationID.Emaar.appID

        // This spacer sits outside the `ConstraintLayout`, so its placement depends on whatever
        // layout hosts this composable.
        Spacer(modifier = Modifier.padding(top = 22.dp))

        ConstraintLayout(
            modifier = Modifier.fillMaxSize()
        ) {
            // There is one reference per constrained child, seven in all; each is used both by its
            // own `constrainAs` and by the neighbours that link to it.
            val (title, addUnitTitle, properties, otherTitle, addNewCommunityTitle, communities, emptyPropertiesTitle) = createRefs()
            val color = MaterialTheme.colors.onBackground
            val subTitleStyle = MaterialTheme.typography.body1
            val messageStyle = MaterialTheme.typography.body2

            // Community Name
            Text(
                text = communityName.toString(),
                color = color,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                style = subTitleStyle,
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp)
                    .fillMaxWidth()
                    .constrainAs(title) {
                        // The title is the top of the vertical chain: parent top, then this text,
                        // then the add-unit link.
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(addUnitTitle.top)
                    },
            )

            // Add Unit Title
            Text(
                text = if (isEmaarFlavor) { "" } else {stringResource(R.string.add_unit)},
                color = ClickableTextColor,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = subTitleStyle,
                modifier = Modifier
                    .padding(top = if (isEmaarFlavor) { 0.dp } else {16.dp})
                    .fillMaxWidth()
                    .constrainAs(addUnitTitle) {
                        // The add-unit link stays in the chain even when `isEmaarFlavor` empties
                        // its text and drops the top padding to 0.dp, so the list below still has
                        // something to link to.
                        start.linkTo(parent.start)
                        top.linkTo(title.bottom)
                        end.linkTo(parent.end)
                        bottom.linkTo(properties.top)
                    }
                    .clickable {
                        // With `isEmaarFlavor` set, the link has no text and a tap does nothing.
                        if (!isEmaarFlavor) {
                            navigate.navigate(R.id.addUnitFragment)
                        }
                    },
            )

            // List of Properties
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = if (isEmaarFlavor) { 0.dp } else {16.dp}, end = 8.dp, bottom = 8.dp)
                    .constrainAs(properties) {
                        // `fillToConstraints` stretches the list between the add-unit link and the
                        // other-communities title, so the visible height is whatever the
                        // fixed-height texts leave over and the list scrolls within it.
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                        top.linkTo(addUnitTitle.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(otherTitle.top)
                    },
                state = propertiesListState,
            ) {
                // Items are keyed by position, so a unit that moves in the list takes on the key
                // of its new index.
                itemsIndexed(myProperties.value, key = { index: Int, item: PropertyItem ->
                    index
                }) { index: Int, item: PropertyItem ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp, bottom = 8.dp)) {
                        // With weights 1.5 and 1, the unit name gets 1.5 / 2.5 = 60% of the row
                        // width after padding and the status label gets 40%.
                        Text(
                            text = item.unitName.toString(),
                            color = color,
                            textAlign = TextAlign.Start,
                            style = subTitleStyle,
                            modifier = Modifier.padding(start = 8.dp, end = 8.dp).weight(1.5f)
                        )
                        // A property shows the pending label only when its status text is exactly
                        // "pending". Any other value, including "null" from a null status, leaves
                        // the label empty.
                        Text(
                            text = if (item.status.toString() == "pending") { stringResource(R.string.manage_properties_pending) } else { "" },
                            color = SecondaryTextColor,
                            textAlign = TextAlign.End,
                            style = messageStyle,
                            modifier = Modifier.padding(start = 8.dp, end = 8.dp).weight(1f)
                        )
                    }
                    // There is one divider under each unit row, including the last one.
                    Divider(
                        modifier = Modifier.padding(start = 0.dp, end = 0.dp)
                    )
                }
            }

            // Other Communities title
            Text(
                text = stringResource(R.string.manage_properties_other_communities),
                color = color,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                style = subTitleStyle,
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp)
                    .fillMaxWidth()
                    .constrainAs(otherTitle) {
                        // The other-communities header sits between the two lists; since both
                        // lists fill their constraints, this text and the add-community link
                        // divide them.
                        top.linkTo(properties.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(addNewCommunityTitle.top)
                    },
            )


            // Add new community
            Text(
                text = stringResource(R.string.home_add_new_community),
                color = ClickableTextColor,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = subTitleStyle,
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .constrainAs(addNewCommunityTitle) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(otherTitle.bottom)
                        bottom.linkTo(communities.top)
                    }
                    .clickable {
                    // The add-community destination depends on the flavor. Unlike the add-unit
                    // link, this link is active in both flavors.
                    if (isEmaarFlavor) {
                        navigate.navigate(R.id.addCommunityEmaarFragment)
                    } else {
                        navigate.navigate(R.id.addCommunityFragment)
                    }
                },
            )

            // List of Communities
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = 16.dp, end = 8.dp, bottom = 16.dp)
                    .constrainAs(communities) {
                        // Like the properties list, this list stretches between the add-community
                        // link and the bottom message, and both lists share the height the fixed
                        // texts leave.
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                        start.linkTo(parent.start)
                        top.linkTo(addNewCommunityTitle.bottom)
                        end.linkTo(parent.end)
                        bottom.linkTo(emptyPropertiesTitle.top)
                    },
                state = communitiesListState,
            ) {

                // Keyed by index for the same reason as the property rows.
                itemsIndexed(myCommunities.value, key = { index: Int, item: CommunityItem ->
                    index
                }) { index: Int, item: CommunityItem ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp, bottom = 8.dp)) {
                        Text(
                            text = item.community_name.toString(),
                            color = color,
                            textAlign = TextAlign.Start,
                            style = subTitleStyle,
                            modifier = Modifier.padding(start = 8.dp, end = 8.dp).weight(1.5f)
                        )
                        // Communities use a different status encoding from properties: the pending
                        // label appears only when the status text is "0".
                        Text(
                            text = if (item.status.toString() == "0") { stringResource(R.string.manage_properties_pending) } else { "" },
                            color = SecondaryTextColor,
                            textAlign = TextAlign.End,
                            style = messageStyle,
                            modifier = Modifier.padding(start = 8.dp, end = 8.dp).weight(1f)
                        )
                    }
                    Divider(
                        modifier = Modifier.padding(start = 0.dp, end = 0.dp)
                    )
                }
            }

            // This spacer has no `constrainAs`, so it does not join the vertical chain or change
            // where the other children go.
            Spacer(modifier = Modifier.padding(top = 16.dp))

            // Empty communities message
            Text(
                text = if (isEmaarFlavor) {
                    ""
                } else if (myCommunities.value.isNullOrEmpty()) {
                    // This branch applies when the community list is null or has no items. For
                    // example, an empty list shows this message and a list of two communities
                    // shows the add-unit-and-switch message.
                    stringResource(R.string.manage_properties_no_communities)
                } else {
                    stringResource(R.string.manage_properties_add_unit_and_switch)
                },
                color = SecondaryTextColor,
                textAlign = TextAlign.Center,
                style = messageStyle,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 28.dp, top = 8.dp, end = 28.dp, bottom = 16.dp)
                    .constrainAs(emptyPropertiesTitle) {
                        // The message is centered horizontally by linking to both parent edges,
                        // and `fillMaxWidth` with 28.dp side padding wraps its text.
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // The top link is added only when there are no communities. Then the
                        // message is placed between the list's bottom and the parent's bottom.
                        // Otherwise it hangs from the parent bottom alone, and the communities
                        // list stretches down to its top.
                        if (myCommunities.value.isNullOrEmpty()) {
                            top.linkTo(communities.bottom)
                        }
                        bottom.linkTo(parent.bottom)
                    },
            )
        }
    }
}
