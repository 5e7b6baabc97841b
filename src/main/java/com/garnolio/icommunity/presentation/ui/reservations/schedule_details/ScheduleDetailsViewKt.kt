/*
 * Renders the reservation schedule details screen in Jetpack Compose. ScheduleDetailsView shows
 * ScheduleDetailsViewEmpty when there are no time slots. Otherwise it hosts a
 * ScheduleDetailsContentView, an Android View, inside a scrolling list and pins a row of cancel,
 * share and call buttons beneath it. The share button can act only after the hosted view has been
 * posted, because it hands that view instance to the caller. ScheduleDetailsViewContent is a
 * separate composable that stacks the image, date, time slots, reserver, description and extra
 * details, showing each section only when its value is present.
 */
package com.garnolio.icommunity.presentation.ui.reservations.schedule_details

import android.graphics.Bitmap
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.fragment.app.FragmentActivity
import coil.compose.rememberAsyncImagePainter
import com.garnolio.icommunity.domain.reservation.courts.CourtSlotsDetails
import com.garnolio.pre.R
import androidx.compose.ui.res.stringResource
import theme.CancelButtonBackground
import theme.CancelButtonBorder
import theme.CancelButtonContent
import theme.CancelButtonText
import theme.DisabledButtonColor
import theme.EmptyTextColor

/**
 * Cancel, share and call are enabled only when isCancelled is true and status does not start with
 * the reservation_request_status_cancel text. Call also needs a non-blank phone. Each condition
 * checks isCancelled first, so status is read only when isCancelled is true. In that case status
 * must be non-null, or the !! throws a NullPointerException.
 */
@Composable
internal fun ScheduleDetailsView(
    reservationDate: String?,
    timeSlots: ArrayList<CourtSlotsDetails>?,
    extraDetails: String?,
    details: String?,
    status: String?,
    reservedBy: String?,
    phone: String?,
    isCancelled: Boolean,
    bitmap: Bitmap?,
    onClickCancel: () -> Unit,
    onClickCallButton: (String) -> Unit,
    onClickShareButton: (view: ScheduleDetailsContentView) -> Unit,
    fragmentManager: FragmentActivity?
){
    // A null list and an empty list both lead to the empty-state text, so the hosted content view
    // is never built without slots.
    if (timeSlots == null || timeSlots.isEmpty()) {
        ScheduleDetailsViewEmpty()
    } else {

        ConstraintLayout(
            modifier = Modifier.padding(start = 8.dp, end = 8.dp)
        ) {
            // lazyColumn and bottomBar are references used only to link the two children to each
            // other and to the parent.
            val (lazyColumn, bottomBar) = createRefs()
            val listState = rememberLazyListState()

            // Set once the content view has been posted, read by the share button
            var composableRef by remember { mutableStateOf<ScheduleDetailsContentView?>(null) }

            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .constrainAs(lazyColumn) {
                        // The list's bottom is tied to the top of the bottom bar and its height is
                        // fillToConstraints. It therefore takes only the height left above the bar
                        // and scrolls inside it instead of running under the buttons.
                        start.linkTo(parent.start, 0.dp)
                        end.linkTo(parent.end, 0.dp)
                        top.linkTo(parent.top, 0.dp)
                        bottom.linkTo(bottomBar.top, 0.dp)
                        height = Dimension.fillToConstraints
                        width = Dimension.matchParent
                    },
                state = listState
            ){
                // The whole details content is a single list item, so the LazyColumn acts as a
                // vertical scroll container for one tall view.
                item {
                    // Only a factory is given, with no update block, so the view is built from the
                    // parameter values of its first composition. Later changes to bitmap, slots or
                    // text do not reach it. fragmentManager must be non-null here, or the !!
                    // throws a NullPointerException.
                    AndroidView(factory = {
                        ScheduleDetailsContentView(
                            fragmentManager!!,
                            bitmap,
                            reservationDate,
                            timeSlots,
                            details,
                            extraDetails,
                            reservedBy
                        ).apply {
                            // post queues the assignment on the view's message queue, so
                            // composableRef is written after the factory has returned rather than
                            // during composition. Until that runs, the reference stays null and
                            // share clicks are ignored by the null check in the share button's
                            // onClick.
                            post {
                                composableRef = this
                            }

                        }
                    }, modifier = Modifier.wrapContentHeight())
                }
            }

            // Bottom bar ==========================================================================
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(bottomBar) {
                        // Width in this row is split by weights 0.85, 0.15 and 0.15, which sum to
                        // 1.15. The cancel button gets about 74 percent of the width and each icon
                        // button about 13 percent.
                        start.linkTo(parent.start, 0.dp)
                        end.linkTo(parent.end, 0.dp)
                        bottom.linkTo(parent.bottom, 0.dp)
                    }
            ) {

                // Cancel button =======================
                OutlinedButton(
                    onClick = { onClickCancel() },
                    modifier = Modifier
                        .padding(4.dp)
                        .fillMaxWidth()
                        .weight(0.85f)
                        .align(Alignment.CenterVertically),
                    enabled = isCancelled && !(isCancelled && status!!.startsWith(stringResource(R.string.reservation_request_status_cancel))),
                    shape = RoundedCornerShape(16),
                    border = BorderStroke(1.dp, CancelButtonBorder),
                    colors = ButtonDefaults.outlinedButtonColors(
                        backgroundColor = if (!isCancelled || status!!.startsWith(stringResource(R.string.reservation_request_status_cancel))) DisabledButtonColor else CancelButtonBackground,
                        contentColor = if (!isCancelled || status!!.startsWith(stringResource(R.string.reservation_request_status_cancel))) DisabledButtonColor else CancelButtonContent
                    )
                ) {
                    // The label switches to onSurface under the same condition that turns the
                    // button's background and content DisabledButtonColor: isCancelled is false,
                    // or status starts with the cancel status text. The button's enabled
                    // expression, isCancelled && !(isCancelled && X), reduces to isCancelled &&
                    // !X. So the greyed-out look always matches the disabled state.
                    Text(
                        text = stringResource(R.string.reservation_canceling),
                        modifier = Modifier.padding(8.dp),
                        color = if (!isCancelled || status!!.startsWith(stringResource(R.string.reservation_request_status_cancel))) MaterialTheme.colors.onSurface else CancelButtonText,
                        style = MaterialTheme.typography.button
                    )
                }
                // Share button ========================
                IconButton(
                    onClick = { composableRef?.let { onClickShareButton(it) } },
                    modifier = Modifier
                        .height(70.dp)
                        .weight(0.15f)
                        .border(0.dp, Color.Transparent, CircleShape),
                    enabled = isCancelled && !status!!.startsWith(stringResource(R.string.reservation_request_status_cancel))
                ) {
                    // The disabled drawable is chosen exactly when the share button's enabled
                    // condition is false, so the icon mirrors whether a click will reach
                    // onClickShareButton.
                    Image(
                        painter = painterResource(
                            if (!isCancelled || status!!.startsWith(stringResource(R.string.reservation_request_status_cancel))) R.drawable.ic_share_disabled else R.drawable.ic_share
                        ),
                        contentDescription = null,
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Fit
                    )
                }

                // Call button =========================
                IconButton(
                    onClick = { phone?.let { onClickCallButton(it) } },
                    modifier = Modifier
                        .height(70.dp)
                        .weight(0.15f)
                        .border(0.dp, Color.Transparent, CircleShape),
                    enabled = !phone.isNullOrBlank() && isCancelled && !status!!.startsWith(stringResource(R.string.reservation_request_status_cancel))
                ) {
                    // The drawable test is the same expression as this button's enabled flag. When
                    // it is true, the click passes the raw phone string to onClickCallButton.
                    Image(
                        painter = painterResource(
                            if (!phone.isNullOrBlank() && isCancelled && !status!!.startsWith(stringResource(R.string.reservation_request_status_cancel))) R.drawable.ic_reservation_phone else R.drawable.ic_discover_phone_disabled
                        ),
                        contentDescription = null,
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Fit
                    )
                }
            }
            // =====================================================================================
        }
    }
}

/**
 * Builds a vertical stack of labelled sections from the reservation data. A section is skipped
 * entirely when its value is null; extraDetails is skipped when empty as well. Every label and
 * value uses the theme's surface color and 8 dp side padding.
 */
@Composable
fun ScheduleDetailsViewContent(
    bitmap: Bitmap?,
    date: String?,
    reservationSlots: ArrayList<CourtSlotsDetails>?,
    reservedBy : String?,
    details: String?,
    extraDetails : String?
){
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // The bitmap is given to Coil's async painter as its model and shown 320 dp tall with
        // FillHeight. Its width therefore follows the image's aspect ratio, centred horizontally.
        if (bitmap != null){
            Image(
                painter = rememberAsyncImagePainter(bitmap),
                contentDescription = null,
                modifier = Modifier
                    .height(320.dp)
                    .padding(start = 8.dp, end = 8.dp)
                    .align(Alignment.CenterHorizontally),
                alignment = Alignment.Center,
                contentScale = ContentScale.FillHeight
            )
        }

        // The label and the date both fill the width, so TextAlign.Start places them at the start
        // edge of the current layout direction.
        if (date != null){
            Text(
                text = stringResource(R.string.reservation_date),
                modifier = Modifier.padding(start = 8.dp, end = 8.dp, bottom = 8.dp).fillMaxWidth(),
                color = MaterialTheme.colors.surface,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.h4
            )
            Text(
                text = date,
                modifier = Modifier.padding(start = 8.dp, end = 8.dp, bottom = 8.dp).fillMaxWidth(),
                color = MaterialTheme.colors.surface,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.h5
            )
        }

        // A non-null but empty list still shows the time heading, followed by an empty line of
        // text.
        if (reservationSlots != null){
            Text(
                text = stringResource(R.string.reservation_time),
                modifier = Modifier.padding(start = 8.dp, end = 8.dp, bottom = 8.dp).fillMaxWidth(),
                color = MaterialTheme.colors.surface,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.h4
            )
            val s = StringBuilder()
            // Slots are joined with " & " between entries and a single space after the last. For
            // example, slots (10:00, 60) and (11:00, 30) give "10:00 | 60 M & 11:00 | 30 M ",
            // where M is the reservation_minute_only text.
            reservationSlots.forEachIndexed { index, details ->
                s.append(
                    details.startTime + " | " + details.duration + " " + stringResource(R.string.reservation_minute_only) + if (reservationSlots.size > index + 1) " & " else " "
                )
            }

            // The slots are always laid out left to right; the alignment follows the screen direction
            val layoutDirection = LocalLayoutDirection.current
            // The direction must be read before this provider runs, because inside it
            // LocalLayoutDirection always reports Ltr. In a right-to-left locale the outer value
            // is Rtl, so End pushes the left-to-right text to the right-hand side.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                Text(
                    text = s.toString(),
                    modifier = Modifier.fillMaxWidth().padding(start = 8.dp, end = 8.dp, bottom = 8.dp),
                    color = MaterialTheme.colors.surface,
                    textAlign = if (layoutDirection == LayoutDirection.Ltr) TextAlign.Start else TextAlign.End,
                    style = MaterialTheme.typography.h5
                )
            }
        }

        // The reserved-by heading and value follow the same label-then-value pattern as the date
        // section.
        if (reservedBy != null){

            Text(
                text = stringResource(R.string.reservation_reserved_by),
                modifier = Modifier.padding(start = 8.dp, end = 8.dp, bottom = 8.dp).fillMaxWidth(),
                color = MaterialTheme.colors.surface,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.h4
            )
            Text(
                text = reservedBy,
                modifier = Modifier.padding(start = 8.dp, end = 8.dp, bottom = 8.dp).fillMaxWidth(),
                color = MaterialTheme.colors.surface,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.h5
            )
        }

        // These texts use wrapContentSize instead of fillMaxWidth, so they are only as wide as
        // their content and sit at the Column's start. The value is the reservation_booking text,
        // a space, and then details.
        if (details != null){
            Text(
                text = stringResource(R.string.discover_description),
                modifier = Modifier.padding(start = 8.dp, end = 8.dp, bottom = 4.dp).wrapContentSize(),
                color = MaterialTheme.colors.surface,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.h4
            )
            Text(
                text = stringResource(R.string.reservation_booking) + " " + details,
                modifier = Modifier.padding(start = 8.dp, end = 8.dp, bottom = 8.dp).wrapContentSize(),
                color = MaterialTheme.colors.surface,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.h5
            )
        }

        // isNullOrEmpty also hides the section for an empty string, unlike the null-only checks
        // above. A blank string of spaces would still be shown.
        if (!extraDetails.isNullOrEmpty()){
            Text(
                text = stringResource(R.string.gate_notifications_create_extra_details),
                modifier = Modifier.padding(start = 8.dp, end = 8.dp, bottom = 4.dp).wrapContentSize(),
                color = MaterialTheme.colors.surface,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.h4
            )
            Text(
                text = extraDetails,
                modifier = Modifier.padding(start = 8.dp, end = 8.dp, bottom = 8.dp).wrapContentSize(),
                color = MaterialTheme.colors.surface,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.h5
            )
        }


    }
}

@Composable
fun ScheduleDetailsViewEmpty(

){
    // The ConstraintLayout has no size modifier, so it wraps the text. The four links then centre
    // the text within that wrapped box, not within the screen.
    ConstraintLayout(){
        val noDataText = createRef()
        Text(
            text = stringResource(R.string.no_data_available),
            modifier = Modifier.constrainAs(noDataText) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
            color = EmptyTextColor,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h5
        )
    }
}
