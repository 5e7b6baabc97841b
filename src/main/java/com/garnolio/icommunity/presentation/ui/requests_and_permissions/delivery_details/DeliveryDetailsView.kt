/*
 * Builds the delivery details screen in Compose from state held by a RequestsViewModel. The host
 * assigns viewModel and navController, then calls DeliveryDetailsView(), which reads the view
 * model's form, validation, time slot and recording states once and passes them, with a focus
 * requester, focus manager and calendar, to DeliveryDetailsItemContent inside a one-item
 * LazyColumn. Helper objects take this view as a reference to reach the same view model and
 * navigation controller, and ImagePlaceHolder draws a picked bitmap whose delete button hands its
 * index to RemoveImageAction.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import android.annotation.SuppressLint
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import com.garnolio.icommunity.presentation.ui.requests_and_permissions.RequestsViewModel
import com.garnolio.pre.R
import java.util.Calendar
import theme.DeleteButtonColor

/**
 * Properties are set from outside after construction rather than passed in, so every reader has to
 * cope with a null fragment and a null viewModel.
 */
class DeliveryDetailsView {

    var fragment: Fragment? = null
    /**
     * Source of all screen state; when null every remembered value below is null, the item content
     * receives nulls, and the attachments label's size!! throws.
     */
    var viewModel: RequestsViewModel? = null
    /**
     * Must be assigned before DeliveryDetailsAttachmentsClick runs, since reading an unset
     * lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController

    /**
     * Lint's NotConstructor check is suppressed because this composable shares the class name; it
     * is an ordinary member function called on an existing instance.
     */
    @SuppressLint("NotConstructor")
    @Composable
    fun DeliveryDetailsView() {
        // remember without keys keeps each first-read reference while this call stays in the
        // composition, so assigning or replacing viewModel afterwards is not picked up until the
        // composable leaves and re-enters.
        val languageState = remember { viewModel?.languageState }
        val mobileNumberState = remember { viewModel?.mobileNumberState }
        val emailState = remember { viewModel?.emailState }
        val fullNameState = remember { viewModel?.fullNameState }
        val phoneValidation = remember { viewModel?.phoneValidation }
        val emailValidation = remember { viewModel?.emailValidation }
        val nameValidation = remember { viewModel?.nameValidation }
        val startDateTouched = remember { viewModel?.startDateTouched }
        val endDateTouched = remember { viewModel?.endDateTouched }
        val preferredDateState = remember { viewModel?.preferredDateState }
        val selectedTimeSlotIndex = remember { viewModel?.selectedTimeSlotIndex }
        val preferredDateTouched = remember { viewModel?.preferredDateTouched }
        val preferredTimeTouched = remember { viewModel?.preferredTimeTouched }
        val preferredTimeState = remember { viewModel?.preferredTimeState }
        val timeSlotIndex = remember { viewModel?.timeSlotIndex }
        val startDateState = remember { viewModel?.startDateState }
        val endDateState = remember { viewModel?.endDateState }
        val preferredDateValidation = remember { viewModel?.preferredDateValidation }
        val preferredTimeValidation = remember { viewModel?.preferredTimeValidation }
        val startDateValidation = remember { viewModel?.startDateValidation }
        val endDateValidation = remember { viewModel?.endDateValidation }
        val notesState = remember { viewModel?.notesState }
        val timeOptions = remember { viewModel?.timeSlots }
        val timeSlots = remember { viewModel?.timeSlots }
        val weekdayOptions = remember { viewModel?.weekdayOptions }
        val isRecordReady = remember { viewModel?.isRecordReady }
        val isRecording = remember { viewModel?.isRecording }
        val isPlaying = remember { viewModel?.isPlaying }
        val isPlayPaused = remember { viewModel?.isPlayPaused }
        val isPlaybackActive = remember { viewModel?.isPlaybackActive }
        val recordingProgress = remember { viewModel?.recordingProgress }
        val recordingTimeText = remember { viewModel?.recordingTimeText }

        // Remembered so the same requester object is kept across recompositions.
        val focusRequester = remember { FocusRequester() }
        val focusManager = LocalFocusManager.current

        // Adding zero days leaves the calendar at the current date and time; a new instance is
        // created on every recomposition.
        val calendat = Calendar.getInstance()
        calendat.add(Calendar.DAY_OF_YEAR, 0)

        // A single item holds the whole form, so the list scrolls it as one block.
        LazyColumn(
            modifier = Modifier.fillMaxWidth()
        ) {

            item {
                // The casts only check the outer MutableState type because generics are erased, so
                // a wrong element type surfaces later when a value is read, and a null state
                // passes through as null. Arguments are positional, so their order must match the
                // constructor's parameters.
                @Suppress("UNCHECKED_CAST")
                DeliveryDetailsItemContent(
                    this@DeliveryDetailsView,
                    mobileNumberState as MutableState<String>?,
                    phoneValidation,
                    emailState as MutableState<String>?,
                    emailValidation,
                    preferredDateTouched,
                    selectedTimeSlotIndex,
                    viewModel?.dateTimeOptions as MutableState<List<String>>?,
                    preferredDateValidation,
                    preferredTimeTouched,
                    timeSlotIndex,
                    timeOptions as MutableState<List<String>>?,
                    preferredTimeValidation,
                    startDateValidation,
                    endDateValidation,
                    focusRequester,
                    fullNameState as MutableState<String>?,
                    nameValidation,
                    focusManager,
                    preferredDateState as MutableState<String>?,
                    startDateTouched,
                    calendat,
                    preferredTimeState as MutableState<String>?,
                    endDateTouched,
                    startDateState as MutableState<String>?,
                    endDateState as MutableState<String>?,
                    notesState,
                    weekdayOptions as MutableState<ArrayList<Bitmap>>?,
                    languageState,
                    recordingProgress,
                    recordingTimeText,
                    isRecordReady,
                    isRecording,
                    isPlaying,
                    isPlayPaused,
                    isPlaybackActive
                ).invoke(this)
            }
        }
    }

    // Thumbnail of a picked image with a round delete button in its top end corner
    @Composable
    internal fun ImagePlaceHolder(
        image: Bitmap,
        index: Int
    ) {
        // Children are stacked in declaration order, so the delete button drawn last sits above
        // the image.
        Box(
            modifier = Modifier
                .size(95.dp, 75.dp)
                .padding(
                    start = 0.dp
                )
        ) {
            // The 8 dp start inset moves the image away from the left edge while the delete button
            // aligns to the outer box's top end.
            Box(
                modifier = Modifier.padding(
                    start = 8.dp
                )
            ) {

                Image(
                    bitmap = image.asImageBitmap(),
                    contentDescription = "picked image",
                    modifier = Modifier
                        .width(70.dp)
                        .height(90.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .align(Alignment.Center)
                )
            }

            // clickable comes after clip, so the touch area and ripple follow the circle;
            // RemoveImageAction receives this view and the thumbnail's index.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .clip(CircleShape)
                    .border(1.dp, DeleteButtonColor, CircleShape)
                    .background(DeleteButtonColor, CircleShape)
                    .padding(bottom = 0.dp)
                    .clickable(onClick = RemoveImageAction(this@DeliveryDetailsView, index))
            ) {
                // A 20 dp square minus 4 dp padding on each side leaves a 12 dp area, which
                // FillHeight scales the close icon to fill vertically.
                Image(
                    painter = painterResource(id = R.drawable.ic_close_24),
                    contentDescription = "delete button",
                    modifier = Modifier
                        .width(20.dp)
                        .height(20.dp)
                        .padding(4.dp),
                    contentScale = ContentScale.FillHeight
                )
            }
        }
    }

}
