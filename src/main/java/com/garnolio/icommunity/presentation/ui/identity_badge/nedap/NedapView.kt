/*
 * Draws an identity badge screen in Compose and runs a five-second countdown that the main button
 * starts. A click first checks the badge content length, then either arms the countdown and calls
 * handleOnConnectButtonClick or calls showErrorDialog. A LaunchedEffect keyed on the remaining
 * time and an active flag ticks the time down in 100 ms steps and rewrites the button label each
 * tick. When the time is spent or the flag is off, the effect resets the label and calls
 * outOfRange. The rest of the column shows the badge holder's photo and name, the unit name, the
 * logged user's image and the app logo.
 */
package com.garnolio.icommunity.presentation.ui.identity_badge.nedap

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.garnolio.icommunity.domain.identity_badge.IdentityBadgeItem
import com.garnolio.pre.R
import kotlinx.coroutines.delay
import theme.ButtonBackgroundColor
import theme.ButtonBorderColor
import theme.ButtonContentColor
import theme.ButtonTextColor
import theme.ImageBorderColor
import theme.UnitTextColor

/**
 * The countdown state lives in remember, so it survives recomposition but starts again from 5000
 * ms with an inactive flag whenever this composable leaves and re-enters composition.
 */
@Composable
fun NedapView(
    badgeItem: IdentityBadgeItem?,
    loggedUserName: String?,
    loggedUserImage: String?,
    handleOnConnectButtonClick: () -> Unit,
    showErrorDialog: () -> Unit,
    outOfRange: () -> Unit,
) {
    // Both strings are read here during composition because stringResource is composable and
    // cannot be called from the effect's coroutine or the click lambda, which both use them.
    val openTheGate = stringResource(R.string.identity_badge_open_gate)
    val setOpenGate = stringResource(R.string.identity_badge_connect_again)
    // Button label: the open-gate text when idle, or the connect-again text followed by whole
    // seconds while counting down.
    val openText = remember { mutableStateOf(openTheGate) }
    val timeRemaining = remember { mutableStateOf(5_000L) } // 5 seconds in milliseconds
    // True while a countdown runs; it also disables the button, so a click only ever arrives while
    // it is false.
    val flag = remember { mutableStateOf(false) }
    val progressValue = remember { mutableStateOf(1f) }

    // Relaunched on every change of the remaining time, so each run is one 100 ms tick
    LaunchedEffect(key1 = getTimeRemaining(timeRemaining), key2 = getFlagValue(flag)) {
        // Taken on any run where the flag is false, or right after the tick that brings the time
        // to 0; timeRemaining is left at 0, which the next click uses to rearm the full five
        // seconds.
        if (getTimeRemaining(timeRemaining) <= 0 || !getFlagValue(flag)) {
            flag.value = false
            openText.value = openTheGate
            outOfRange()
            return@LaunchedEffect
        }
        delay(100)
        timeRemaining.value -= 100
        // Integer division floors, so from 4900 down to 4000 ms the label shows 4 and on the final
        // tick at 0 ms it shows 0; the first label after a click is therefore 4, not 5.
        val secondsRemaining: Long = getTimeRemaining(timeRemaining) / 1_000
        openText.value = "$setOpenGate $secondsRemaining"
        // Fraction of the five seconds left, for example 4900 / 5000 = 0.98, reaching 0 on the
        // last tick.
        progressValue.value = getTimeRemaining(timeRemaining).toFloat() / 5_000
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
    ) {
        item {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                Spacer(modifier = Modifier.padding(8.dp))
                // The photo is drawn only when the badge, its user and the image are all non-null;
                // Coil loads it asynchronously and shows ic_man until it arrives.
                badgeItem?.user?.image?.let {
                    Image(
                        painter = rememberAsyncImagePainter(
                            model = ImageRequest.Builder(context = LocalContext.current)
                                .data(it)
                                .placeholder(R.drawable.ic_man)
                                .build()
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .size(350.dp)
                            .clip(CircleShape)
                            .border(0.dp, ImageBorderColor, CircleShape)
                            .align(Alignment.CenterHorizontally),
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Crop
                    )
                }

                Spacer(modifier = Modifier.padding(8.dp))

                // The holder's name is shown only when present, capped at two lines with an
                // ellipsis.
                badgeItem?.user?.name?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .padding(start = 8.dp, end = 8.dp)
                            .align(Alignment.CenterHorizontally),
                        color = MaterialTheme.colors.onSurface,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.h4,
                    )
                }

                Spacer(modifier = Modifier.padding(8.dp))

                // A click is accepted only when the badge content length is 19 to 29; a null badge
                // or content gives a null length, which is not in the range, so the error dialog
                // is shown instead.
                OutlinedButton(
                    onClick = {
                        if (badgeItem?.content?.length in 19..29) {
                            // A spent countdown is rearmed to the full 5000 ms; without this the
                            // effect would see 0 and stop again at once.
                            if (getTimeRemaining(timeRemaining) <= 0L){
                                timeRemaining.value=5000
                                flag.value = true
                            }
                            else {
                                // The button is disabled while the flag is true, so this toggle
                                // sets it to true and resumes from whatever time is left; before
                                // the first countdown that is still 5000 ms, since the effect does
                                // not tick while the flag is false.
                                flag.value = !getFlagValue(flag)
                            }
                            // Called on every accepted click after the flag is set; the flag
                            // change is what relaunches the effect and starts the ticks.
                            handleOnConnectButtonClick()
                        } else {
                            showErrorDialog()
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 80.dp, end = 80.dp)
                        .align(Alignment.CenterHorizontally),
                    enabled = !getFlagValue(flag),
                    shape = RoundedCornerShape(16),
                    border = BorderStroke(0.dp, ButtonBorderColor),
                    colors = ButtonDefaults.outlinedButtonColors(
                        backgroundColor = ButtonBackgroundColor,
                        contentColor = ButtonContentColor
                    )
                ) {
                    // Reads openText, so each tick's label write recomposes only this text.
                    Text(
                        text = openText.value,
                        modifier = Modifier.padding(8.dp),
                        color = ButtonTextColor,
                        style = MaterialTheme.typography.button
                    )
                }
                Spacer(modifier = Modifier.padding(8.dp))

                Divider(
                    modifier = Modifier.padding(start = 8.dp, end = 8.dp),
                    thickness = 1.dp
                )

                Spacer(modifier = Modifier.padding(8.dp))

                // Puts the unit label and unit name on the left edge and the logged user's image
                // on the right, each centred vertically within the row.
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp, end = 8.dp)
                ) {
                    val (unitColumn, unitImage) = createRefs()
                    Column(
                        modifier = Modifier.constrainAs(unitColumn) {
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                        }
                    ) {
                        Text(
                            text = stringResource(R.string.identity_badge_badge_unit),
                            modifier = Modifier
                                .padding(start = 8.dp, end = 8.dp)
                                .align(Alignment.Start),
                            color = UnitTextColor,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.h5
                        )
                        // Shown only when the badge has a unit with a name.
                        badgeItem?.unit?.unitName?.let {
                            Text(
                                text = it,
                                modifier = Modifier
                                    .padding(start = 8.dp, end = 8.dp)
                                    .align(Alignment.CenterHorizontally),
                                color = UnitTextColor,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Start,
                                style = MaterialTheme.typography.h4
                            )
                        }
                    }
                    // Loaded directly from loggedUserImage, with no placeholder set, into a 60 dp
                    // circle.
                    Image(
                        painter = rememberAsyncImagePainter(model = loggedUserImage),
                        contentDescription = null,
                        modifier = Modifier
                            .size(60.dp)
                            .clip(CircleShape)
                            .border(0.dp, ImageBorderColor, CircleShape)
                            .constrainAs(unitImage) {
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                                end.linkTo(parent.end)
                            },
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Fit
                    )
                }

                Spacer(modifier = Modifier.padding(8.dp))

                Divider(
                    modifier = Modifier.padding(start = 8.dp, end = 8.dp),
                    thickness = 1.dp
                )

                Spacer(modifier = Modifier.padding(8.dp))

                // Fixed app logo from local resources, so it needs no loading.
                Image(
                    painter = painterResource(id = R.drawable.app_logo),
                    contentDescription = null,
                    modifier = Modifier
                        .height(40.dp)
                        .width(100.dp)
                        .align(Alignment.CenterHorizontally),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Fit
                )
            }

        }
    }

}

/**
 * Plain reader of the state's value; calling it during composition subscribes the caller to that
 * state exactly like a direct value read, which is what makes the LaunchedEffect keys update.
 */
fun getTimeRemaining(
    state: MutableState<Long>
) = state.value

/**
 * Same as getTimeRemaining for the Boolean flag; its result feeds both the effect key and the
 * button's enabled state.
 */
fun getFlagValue(
    state: MutableState<Boolean>
) = state.value
