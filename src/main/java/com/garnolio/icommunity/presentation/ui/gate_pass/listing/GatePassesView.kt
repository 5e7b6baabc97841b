/*
 * Renders the gate-pass listing screen in Jetpack Compose: a button that opens the create flow,
 * either an empty-state message or an active-passes heading, and a lazily built list with one card
 * per gate pass. The host must assign navController and viewModel before composing and calling
 * GatePassesView(). The composable reads the pass list and its load status from the view model
 * once, through remember, and every later interaction goes back through those two fields. Tapping
 * a card navigates to the QR screen with that pass. The delete icon, which one flavor does not
 * show, only records the pass id and raises the view model's bottom-sheet flag.
 */
package com.garnolio.icommunity.presentation.ui.gate_pass.listing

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
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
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
import app.gatepass.NavigateToQrFragmentArgs
import theme.ButtonBackgroundColor
import theme.ButtonBorderColor
import theme.ButtonContentColor
import theme.CardBackgroundColor
import theme.CardBorderColor

class GatePassesView{

    /**
     * lateinit and read only inside click handlers, so it must be assigned before the first tap;
     * reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController

    /**
     * Every use goes through safe calls, so a null view model still composes: the list is empty,
     * no empty-state text appears, and clicks log nothing and set no delete state.
     */
    var viewModel : GatePassesViewModel? = null

    /**
     * The function shares the class's name, which lint reports as a mistaken constructor; the
     * suppression silences only that check.
     */
    @Composable
    @SuppressLint("NotConstructor")
    fun GatePassesView() {

        // remember keeps the reference obtained on first composition, so if viewModel or its
        // gatePasses property is later replaced, this call site keeps the old object until it
        // leaves composition.
        val gatePasses = remember { viewModel?.gatePasses }
        // Captured once like the list; only its .value is read below, compared with
        // Status.SUCCESS.
        val gatePassesStatus = remember { viewModel?.gatePassesStatus }

        Column(modifier = Modifier.fillMaxSize()) {

            Divider(modifier = Modifier.padding(8.dp))

            // Logs the analytics event first, then navigates by action id with an empty Bundle and
            // no navigation options.
            Button(
                onClick = {
                    viewModel?.analytics?.logEvent("New Gate Pass", "Gate Pass")
                    navController.navigate(
                        R.id.navigateToCreateGatePassFragment,
                        Bundle(),
                        null
                    )
                },
                shape = RoundedCornerShape(16),
                border = BorderStroke(0.dp, ButtonBorderColor),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = ButtonBackgroundColor,
                    contentColor = ButtonContentColor
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp, end = 12.dp)
            )
            {
                Text(stringResource(id = R.string.gate_pass_create_button_text), color = Color.White)
            }

            // Needs both a successful load status and a list of size 0, so while loading, after a
            // failure, or with a null status nothing is shown here even when the list is empty.
            AnimatedVisibility(
                modifier = Modifier.fillMaxSize(),
                visible = (gatePassesStatus?.value == Status.SUCCESS &&
                        gatePasses?.size == 0),
            ) {

                Text(
                    stringResource(id = R.string.gate_pass_empty_state),
                    textAlign = TextAlign.Center,
                    color = Color.DarkGray,
                    style = MaterialTheme.typography.body2.copy(fontStyle = FontStyle.Italic),
                    modifier = Modifier
                        .padding(8.dp)
                        .fillMaxWidth()
                )

            }

            // The only test is that size is not 0. For example, with viewModel null,
            // gatePasses?.size is null, null != 0 is true, and the heading is shown.
            AnimatedVisibility(
                visible = gatePasses?.size != 0,
            ) {

                Text(
                    stringResource(id = R.string.gate_pass_active_text),
                    style = MaterialTheme.typography.h5,
                    color = MaterialTheme.colors.onSurface,
                    modifier = Modifier
                        .padding(8.dp)
                        .fillMaxWidth()
                )

            }

            LazyColumn(modifier = Modifier.fillMaxSize())
            {
                // A null list falls back to an empty one, so the column has no items. Each key
                // combines randomID with the item's position; randomID must be non-null or !!
                // throws a NullPointerException during layout, and lazy-list keys must be unique
                // or Compose throws.
                itemsIndexed(
                    items = gatePasses ?: listOf(),
                    key = { index, item ->
                        item.randomID!! + index
                    })
                { index, gatePass ->

                    Column(
                        modifier = Modifier.fillMaxSize(),
                    ) {

                        // Gives each item its own separator above the card, paired with the Spacer
                        // below it.
                        Divider(modifier = Modifier.padding(4.dp))

                        // The whole card is clickable; the tapped pass is wrapped in
                        // NavigateToQrFragmentArgs and passed to navigate, so the QR screen gets
                        // arguments built from that exact item.
                        Card(modifier = Modifier
                            .padding(start = 12.dp,end = 12.dp)
                            .fillMaxWidth()
                            .clickable { navController.navigate(NavigateToQrFragmentArgs(gatePass)) },
                            shape = RoundedCornerShape(26),
                            backgroundColor = CardBackgroundColor,
                            border = BorderStroke(0.5.dp, CardBorderColor),
                            elevation = 0.dp) {

                            // wrapContentHeight lets each card grow with however many optional
                            // text lines its pass produces.
                            ConstraintLayout(
                                modifier = Modifier
                                    .padding(start = 4.dp, top = 4.dp, end = 4.dp)
                                    .fillMaxWidth()
                                    .wrapContentHeight()) {

                                // References used only to tie the text column and the delete icon
                                // to each other inside this layout.
                                val content = createRef()
                                val remove = createRef()

                                // Content is pinned to the parent's start, top and bottom, while
                                // its end follows the delete icon's reference.
                                Column(
                                    modifier = Modifier
                                        .padding(8.dp)
                                        .constrainAs(content) {
                                            start.linkTo(parent.start)
                                            top.linkTo(parent.top)
                                            bottom.linkTo(parent.bottom)
                                            end.linkTo(remove.end)
                                            // fillToConstraints makes the column's width come from
                                            // its start and end links rather than from the length
                                            // of its text.
                                            width = Dimension.fillToConstraints
                                        }
                                ) {

                                    // Name, pass type and start date are each emitted only when
                                    // non-null, so a pass missing them shows a shorter card
                                    // instead of empty rows.
                                    gatePass.invitee?.name?.let {
                                        Text(
                                            it,
                                            color = MaterialTheme.colors.onSurface,
                                            fontWeight = FontWeight.Bold,
                                            textAlign = TextAlign.Start,
                                            style = MaterialTheme.typography.h6,
                                            modifier = Modifier
                                                .padding(start = 8.dp, end = 8.dp)
                                                .align(Alignment.Start),
                                        )
                                    }

                                    // Fixed label shown on every card, whatever the pass holds.
                                    Text(
                                        stringResource(R.string.gate_pass_active_visitor),
                                        color = MaterialTheme.colors.onSurface,
                                        textAlign = TextAlign.Start,
                                        style = MaterialTheme.typography.subtitle1,
                                        modifier = Modifier
                                            .padding(start = 8.dp, end = 8.dp)
                                            .align(Alignment.Start),
                                    )

                                    // Joins the unit label, a colon and a space, and the pass's
                                    // unit_name into one line.
                                    Text(
                                        stringResource(R.string.gate_pass_active_unit) + ": " +  gatePass.unit_name,
                                        color = MaterialTheme.colors.onSurface,
                                        textAlign = TextAlign.Start,
                                        style = MaterialTheme.typography.subtitle1,
                                        modifier = Modifier
                                            .padding(start = 8.dp, end = 8.dp)
                                            .align(Alignment.Start),
                                    )

                                    // Shows the pass type string as it is held on the invitee,
                                    // with no formatting here.
                                    gatePass.invitee?.passType?.let {
                                        Text(
                                            it,
                                            color = MaterialTheme.colors.onSurface,
                                            textAlign = TextAlign.Start,
                                            style = MaterialTheme.typography.subtitle1,
                                            modifier = Modifier
                                                .padding(start = 8.dp, end = 8.dp)
                                                .align(Alignment.Start),
                                        )
                                    }

                                    // Uses the already formatted start date, so no date handling
                                    // happens in this view.
                                    gatePass.invitee?.startDateFormatted?.let {
                                        Text(
                                            it,
                                            color = MaterialTheme.colors.onSurface,
                                            textAlign = TextAlign.Start,
                                            style = MaterialTheme.typography.subtitle1,
                                            modifier = Modifier
                                                .padding(start = 8.dp, end = 8.dp)
                                                .align(Alignment.Start),
                                        )
                                    }
                                }

                                // The Emaar flavor offers no way to remove a gate pass
                                if(FlavorParams.APP_ID != ApplicationID.Emaar.appID){
                                    // Red delete icon at 40 dp, emitted only when the app id
                                    // differs from the excluded flavor's id.
                                    Icon(imageVector = Icons.Default.Delete,
                                        contentDescription = "",
                                        tint = Color.Red,
                                        modifier = Modifier
                                            .size(40.dp)
                                            .padding(start = 8.dp, end = 8.dp)
                                            .clickable {
                                                // Records which pass the confirmation refers to; it
                                                // is set before the flag below so that whatever
                                                // reacts to the flag finds the id already stored.
                                                gatePass.id?.let {
                                                    viewModel?.deleteGatePassId = it
                                                }
                                                // This view only raises the flag; no deletion
                                                // happens here.
                                                viewModel?.deleteGatePassBottomSheetDialog?.value = true
                                                // Logged on every tap of the icon, before any
                                                // confirmation.
                                                viewModel?.analytics?.logEvent("Remove Gate Pass", "Gate Pass")
                                            }
                                            .constrainAs(remove) {
                                                // Anchored to the parent's end and centred
                                                // vertically by linking both top and bottom to the
                                                // parent.
                                                end.linkTo(parent.end)
                                                top.linkTo(parent.top)
                                                bottom.linkTo(parent.bottom)
                                            },
                                    )
                                }
                            }
                        }

                        // Adds a 4 dp gap under each card so consecutive cards and dividers do not
                        // touch.
                        Spacer(modifier = Modifier.height(4.dp))
                    }
                }
            }

        }

    }


}
