/*
 * Shows a Compose screen that lists beach pass invites held by a view model: a create button on
 * top, a label chosen from the load status and list size, and one card per invite. The owner
 * assigns navController and viewModel, then calls Content, which reads the invite list and status
 * once and builds the layout from them. Clicks go two ways: the create button and a card tap log
 * or navigate through navController, while the red remove icon writes a selected id and a dialog
 * flag into the view model. A check of FlavorParams.APP_ID against the Emaar id both drops the
 * remove icon and moves the details column's end constraint.
 */
package com.garnolio.icommunity.presentation.ui.beach_pass.listing

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.garnolio.icommunity.manager.local.ApplicationID
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import ui.beachpass.NavigateToQrFragmentAction as BeachPassDetailsDirections
import theme.ButtonBackgroundColor
import theme.ButtonBorderColor
import theme.ButtonContentColor
import theme.CardBackgroundColor
import theme.CardBorderColor

/**
 * Holds no state of its own beyond the two references below, so one instance can be composed as
 * long as both are set first.
 */
class BeachPassesView {

    /**
     * Read only inside click handlers and moveToCreateBeachView, so it must be assigned before the
     * user taps anything; a tap before that throws UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController

    /**
     * When null, every use below short-circuits: the list falls back to empty, no status is seen,
     * analytics are skipped, and the create button still navigates.
     */
    var viewModel: BeachPassesViewModel? = null

    @SuppressLint("NotConstructor")
    @Composable
    fun Content() {
        // remember has no keys, so both references are captured on the first composition and
        // reused on every later one; a view model assigned after that first pass is not picked up
        // here.
        val invitesList = remember { viewModel?.beachPassInvites }
        val status = remember { viewModel?.status }

        Column(modifier = Modifier.fillMaxSize()) {
            // A Spacer has no size of its own, so padding of 8dp on every side makes a 16dp gap
            // above the button.
            Spacer(modifier = Modifier.padding(8.dp))

            // The event is logged before navigation starts, and it is skipped when viewModel or
            // its analyticsManager is null.
            Button(
                onClick = {
                    viewModel?.analyticsManager?.logEvent(
                        "New Beach Pass",
                        "Beach Pass"
                    )
                    moveToCreateBeachView()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp, end = 12.dp),
                shape = RoundedCornerShape(16.dp),
                border = BorderStroke(0.dp, ButtonBorderColor),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = ButtonBackgroundColor,
                    contentColor = ButtonContentColor
                )
            ) {
                Text(
                    text = stringResource(id = R.string.beach_passes_create_btn),
                    style = MaterialTheme.typography.body2,
                )
                Icon(Icons.Default.Add, contentDescription = "")
            }


            // Shown only when the status is SUCCESS and the list exists with size 0; a null list
            // gives null == 0, which is false, so nothing shows while the list is missing.
            AnimatedVisibility(
                visible = status?.value == Status.SUCCESS && (invitesList?.size == 0),
                modifier = Modifier.fillMaxSize()
            ){
                Text(
                    text = stringResource(id = R.string.beach_pass_active_label),
                    style = MaterialTheme.typography.body1,
                    modifier = Modifier.padding(12.dp)
                )
            }

            // Not tied to status: shown when the list has items, and also when the list is null,
            // because null == 0 is false and the negation turns it true. Example: viewModel null
            // gives this label and hides the one above.
            AnimatedVisibility(
                visible = !(invitesList?.size == 0)
            ){
                Text(
                    text = stringResource(id = R.string.beach_pass_create_label),
                    style = MaterialTheme.typography.body1,
                    modifier = Modifier.padding(12.dp)
                )
            }

            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // Falls back to an empty list, so no items are emitted when the view model or its
                // list is null.
                val invites = invitesList ?: listOf()
                // The key lambda uses !!, so a null item or a null randomID throws while the list
                // is laid out; lazy list keys must also be unique, or Compose throws.
                itemsIndexed(
                    items = invites,
                    // Key combines the invite's random id with its position in the list
                    key = { index, item -> item?.randomID!! + index }
                ) { _, invite ->
                    Column(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // This 4dp padding on a sizeless Spacer yields 8dp above each card; with
                        // the 4dp Spacer after it, two neighbouring cards sit 12dp apart.
                        Spacer(modifier = Modifier.padding(4.dp))
                        Card(
                            modifier = Modifier
                                .padding(start = 12.dp, end = 12.dp)
                                .fillMaxWidth()
                                .clickable {
                                    // The invite is passed whole to the details action; a null
                                    // item throws here on tap.
                                    navController.navigate(BeachPassDetailsDirections(invite!!))
                                },
                            shape = RoundedCornerShape(26.dp),
                            backgroundColor = CardBackgroundColor,
                            border = BorderStroke(0.5.dp, CardBorderColor),
                            elevation = 0.dp
                        ) {
                            ConstraintLayout(
                                modifier = Modifier
                                    .padding(start = 4.dp, top = 4.dp, end = 4.dp)
                                    .fillMaxWidth()
                                    .wrapContentHeight()
                            ) {
                                // Two references let the details column and the icon be placed
                                // relative to each other and to the card.
                                val details = createRef()
                                val removeIcon = createRef()

                                Column(
                                    modifier = Modifier
                                        .padding(8.dp)
                                        .constrainAs(details) {
                                            start.linkTo(parent.start)
                                            top.linkTo(parent.top)
                                            bottom.linkTo(parent.bottom)
                                            // The details column ends where the remove icon ends,
                                            // or at the parent's end when the icon is left out.
                                            // With fillToConstraints, its text wraps inside that
                                            // width instead of growing past the card.
                                            end.linkTo(
                                                if (FlavorParams.APP_ID != ApplicationID.Emaar.appID) removeIcon.end
                                                else parent.end
                                            )
                                            width = Dimension.fillToConstraints
                                        }
                                ) {
                                    val invitee = invite?.invitee
                                    val unit = invite?.unit

                                    // The name row is skipped when the invitee or its name is
                                    // null, so the visitor label then becomes the first line.
                                    invitee?.name?.let {
                                        Text(
                                            text = it,
                                            modifier = Modifier
                                                .padding(start = 8.dp, end = 8.dp)
                                                .align(Alignment.Start),
                                            color = MaterialTheme.colors.onSurface,
                                            fontWeight = FontWeight.Bold,
                                            textAlign = TextAlign.Start,
                                            style = MaterialTheme.typography.body1,
                                        )
                                    }

                                    Text(
                                        text = stringResource(id = R.string.beach_pass_active_visitor),
                                        modifier = Modifier
                                            .padding(start = 8.dp, end = 8.dp)
                                            .align(Alignment.Start),
                                        color = MaterialTheme.colors.onSurface,
                                        textAlign = TextAlign.Start,
                                        style = MaterialTheme.typography.body2
                                    )
                                    // A null unit or unitName is still interpolated, so the line
                                    // reads the label followed by the word null.
                                    Text(
                                        text = "${
                                            stringResource(
                                                id = R.string.beach_pass_active_unit
                                            )
                                        }: ${unit?.unitName}",
                                        modifier = Modifier
                                            .padding(start = 8.dp, end = 8.dp)
                                            .align(Alignment.Start),
                                        color = MaterialTheme.colors.onSurface,
                                        textAlign = TextAlign.Start,
                                        style = MaterialTheme.typography.body2
                                    )
                                    // The start date is shown as the raw string, and its row is
                                    // omitted when it is null.
                                    invite?.startDate?.let {
                                        Text(
                                            text = it,
                                            modifier = Modifier
                                                .padding(start = 8.dp, end = 8.dp)
                                                .align(Alignment.Start),
                                            color = MaterialTheme.colors.onSurface,
                                            textAlign = TextAlign.Start,
                                            style = MaterialTheme.typography.body2
                                        )
                                    }
                                }

                                // The remove icon is left out for the Emaar application id. On
                                // that flavor, the details column's end constraint points at the
                                // parent's end instead.
                                if(FlavorParams.APP_ID != ApplicationID.Emaar.appID) {
                                    // size comes before padding, so the box is 40dp square and the
                                    // glyph gets the 24dp width left after 8dp on each side;
                                    // clickable follows padding, so only that inner 24 by 40dp
                                    // area takes taps.
                                    Icon(
                                        Icons.Default.Close,
                                        contentDescription = "",
                                        modifier = Modifier
                                            .size(40.dp)
                                            .padding(start = 8.dp, end = 8.dp)
                                            .clickable {
                                                // With a null id the previous selectedInviteId stays
                                                // as it was, yet the dialog flag below is still
                                                // raised.
                                                invite?.id?.let {
                                                    viewModel?.selectedInviteId = it
                                                }
                                                viewModel?.showRemoveDialog?.value = true
                                                viewModel?.analyticsManager?.logEvent(
                                                    "Remove Beach Pass",
                                                    "Beach Pass"
                                                )
                                            }
                                            .constrainAs(removeIcon) {
                                                // Pinned to the card's end and centred vertically by
                                                // linking both top and bottom to the parent.
                                                end.linkTo(parent.end)
                                                top.linkTo(parent.top)
                                                bottom.linkTo(parent.bottom)
                                            },
                                        tint = Color.Red
                                    )
                                }
                            }
                        }
                        Spacer(modifier = Modifier.height(4.dp))
                    }
                }
            }
        }
    }

    private fun moveToCreateBeachView() {
        // Navigates by action id with an empty Bundle and no NavOptions, so the create screen
        // receives no arguments.
        navController.navigate(R.id.navigateToCreateBeachPassFragment, Bundle(), null)
    }

}
