/*
 * Draws a Compose screen of guest-arrival notifications: a create button at the top, an
 * empty-state message, and a scrolling list of cards, each with a delete icon. The caller owns the
 * data as snapshot state, apiStatus and invitesList, so changes made to them elsewhere recompose
 * this screen, which only reads them. User actions go back up through the two callbacks: create
 * with no argument, and delete with the chosen notification's id. The empty-state message shows
 * only after a successful load that returned nothing.
 */
package com.garnolio.icommunity.presentation.ui.gate_notification.listing

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.garnolio.icommunity.domain.gate_notifications.GateNotification
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import theme.ButtonBackgroundColor
import theme.ButtonBorderColor
import theme.ButtonContentColor
import theme.CardBackgroundColor
import theme.CardBorderColor

/**
 * Wraps the composable as a member function and keeps no fields, so every piece of state comes in
 * through the parameters.
 */
class GateNotificationsView {

    /**
     * The lint suppression is needed because the function shares its class's name, so it is called
     * on an instance rather than treated as a constructor.
     */
    @SuppressLint("NotConstructor")
    @Composable
    fun GateNotificationsView(
        apiStatus: MutableState<Status>,
        invitesList: SnapshotStateList<GateNotification>,
        onCreateNewGateNotificationClick: () -> Unit,
        onDeleteNewGateNotificationClick: (String) -> Unit
    ) {

        // Stacks the button, the empty-state block and the list in that order, and fills the whole
        // available area.
        Column(
            modifier = Modifier.fillMaxSize()
        ) {

            // A Spacer with padding(8.dp) pads all four sides, so it ends up 16dp tall, not 8dp.
            Spacer(modifier = Modifier.padding(8.dp))

            // The border has zero width, so the button looks filled rather than outlined, and the
            // click only forwards to the caller's callback.
            OutlinedButton(
                onClick = {
                    onCreateNewGateNotificationClick()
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
                    text = "Notifica l'arrivo di un ospite",
                    fontSize = 16.sp
                )
            }

            // Both conditions must hold. While loading, in any other status, or with items, the
            // message stays hidden: LOADING with size 0 hides it, SUCCESS with size 0 shows it,
            // SUCCESS with size 3 hides it. When shown it takes the remaining height, which does
            // no harm because the list below is empty then.
            AnimatedVisibility(
                visible = (apiStatus.value == Status.SUCCESS && invitesList.size == 0),
                modifier = Modifier.fillMaxSize()
            ) {

                // Centres the icon-and-text row horizontally inside the padded full-width box.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp, bottom = 10.dp),
                    contentAlignment = Alignment.Center
                ) {

                    Row {

                        // Accessibility services read this description aloud, since the icon alone
                        // carries no text.
                        Image(
                            imageVector = Icons.Default.Close,
                            contentDescription = "Nessun risultato disponibile",
                        )

                        // Adds a small horizontal gap so the text does not touch the icon.
                        Spacer(modifier = Modifier.width(5.dp))
                        Text(
                            text = "Ancora nessuna notifica di arrivo ospite"
                        )
                    }

                }
            }

            // This is another 16dp-tall gap, because padding(8.dp) applies to all sides,
            // separating the header area from the list.
            Spacer(modifier = Modifier.padding(8.dp))

            // Only the visible rows are composed, so long lists cost little until they are
            // scrolled.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
            ) {

                // Every item must have a non-null randomID, because the !! in the key throws
                // otherwise. The index is part of the key, so removing an item changes the keys of
                // every later row, and Compose then treats those rows as new.
                itemsIndexed(
                    invitesList,
                    key = { index, item ->
                        item.randomID!! + index
                    }
                ) { index, _ ->

                    val element = invitesList[index]

                    // Each row is a column of top spacer, card and bottom spacer, which spaces
                    // consecutive cards apart.
                    Column(
                        modifier = Modifier.fillMaxSize()
                    ) {

                        // This spacer is 8dp tall from padding on all sides; with the 4dp spacer
                        // at the end of the previous row, cards sit 12dp apart.
                        Spacer(modifier = Modifier.padding(4.dp))

                        // Zero elevation with a thin border gives a flat, outlined card.
                        Card(
                            modifier = Modifier
                                .padding(start = 12.dp, end = 12.dp)
                                .fillMaxWidth(),
                            shape = RoundedCornerShape(26.dp),
                            backgroundColor = CardBackgroundColor,
                            border = BorderStroke(0.5.dp, CardBorderColor),
                            elevation = 0.dp
                        ) {

                            // ConstraintLayout lets the details column and the delete icon share
                            // one row and be centred vertically.
                            ConstraintLayout(
                                modifier = Modifier
                                    .padding(start = 4.dp, top = 4.dp, end = 4.dp)
                                    .fillMaxWidth()
                                    .wrapContentHeight()
                            ) {

                                // detailsRef anchors the text column and iconRef anchors the
                                // delete icon.
                                val (detailsRef, iconRef) = createRefs()

                                Column(
                                    modifier = Modifier
                                        .padding(8.dp)
                                        .constrainAs(detailsRef) {
                                            start.linkTo(parent.start)
                                            top.linkTo(parent.top)
                                            bottom.linkTo(parent.bottom)
                                            end.linkTo(iconRef.end)
                                            // fillToConstraints sizes the column to span between
                                            // its start and end links instead of wrapping its
                                            // text.
                                            width = Dimension.fillToConstraints
                                        }
                                ) {

                                    // name
                                    if (element.invitee?.name != null) {
                                        // Drawn only when both the invitee and its name are
                                        // non-null, so cards without a name start directly with
                                        // the unit line.
                                        Text(
                                            text = element.invitee?.name!!,
                                            modifier = Modifier
                                                .padding(start = 8.dp, end = 8.dp)
                                                .align(Alignment.Start),
                                            color = MaterialTheme.colors.onSurface,
                                            fontWeight = FontWeight.Bold,
                                            textAlign = TextAlign.Start,
                                            style = MaterialTheme.typography.body1
                                        )
                                    }

                                    // unit
                                    Text(
                                        text = stringResource(R.string.gate_pass_active_unit) + ": " + element.unitName,
                                        modifier = Modifier
                                            .padding(start = 8.dp, end = 8.dp)
                                            .align(Alignment.Start),
                                        color = MaterialTheme.colors.onSurface,
                                        textAlign = TextAlign.Start,
                                        style = MaterialTheme.typography.body2
                                    )

                                    // start date
                                    if (element.invitee?.startDateFormatted != null) {
                                        // Skipped when no formatted start date exists, which
                                        // leaves the card with one or two text lines.
                                        Text(
                                            text = element.invitee?.startDateFormatted!!,
                                            modifier = Modifier
                                                .padding(start = 8.dp, end = 8.dp)
                                                .align(Alignment.Start),
                                            color = MaterialTheme.colors.onSurface,
                                            textAlign = TextAlign.Start,
                                            style = MaterialTheme.typography.body2
                                        )
                                    }
                                }

                                // delete
                                Icon(
                                    imageVector = Icons.Default.Delete,
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(40.dp)
                                        .padding(start = 8.dp, end = 8.dp)
                                        .clickable {
                                            // Nothing happens when id is null. Otherwise the id
                                            // goes to the caller, and the row disappears only
                                            // after invitesList itself changes.
                                            element.id?.let { onDeleteNewGateNotificationClick(it) }
                                        }
                                        .constrainAs(iconRef) {
                                            // Linking the icon's top and bottom to the parent
                                            // centres it vertically against the right edge.
                                            end.linkTo(parent.end)
                                            top.linkTo(parent.top)
                                            bottom.linkTo(parent.bottom)
                                        },
                                    tint = Color.Red
                                )
                            }
                        }

                        // This bottom spacer adds to the next row's top spacer to produce the gap
                        // between cards.
                        Spacer(modifier = Modifier.height(4.dp))
                    }
                }
            }
        }
    }
}
