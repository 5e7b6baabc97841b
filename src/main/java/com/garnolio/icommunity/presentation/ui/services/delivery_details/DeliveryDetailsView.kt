package com.garnolio.icommunity.presentation.ui.services.delivery_details

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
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
import androidx.fragment.app.m_2
import androidx.navigation.NavController
import com.garnolio.icommunity.presentation.ui.services.ServicesViewModel
import com.garnolio.pre.R
import java.util.Calendar
import theme.DeleteButtonColor

/**
 * Hosts the delivery-details form; fragmentManager, navController and viewModel must be set before
 * DeliveryDetailsViewCompose runs, and reading a lateinit property before assignment throws.
 */
class DeliveryDetailsView {

    lateinit var fragmentManager: m_2

    lateinit var navController: NavController

    /**
     * Nullable on purpose: every state lookup below uses a safe call, so a null viewModel gives
     * null states instead of a crash.
     */
    @JvmField
    var viewModel: ServicesViewModel? = null

    fun getViewModelOrNull(): ServicesViewModel? = viewModel

    @Composable
    fun DeliveryDetailsViewCompose(
    ) {
        // Each state is captured once with remember, so assigning a different viewModel later does
        // not swap the states this composition already holds.
        val phoneState = remember { viewModel?.phoneState }
        val emailState = remember { viewModel?.emailState }
        val descriptionState = remember { viewModel?.descriptionState }
        val commentState = remember { viewModel?.commentState }
        val addressState = remember { viewModel?.addressState }
        val housesSpinnerState = remember { viewModel?.housesSpinnerState }
        val phoneResultState = remember { viewModel?.phoneResultState }
        val emailResultState = remember { viewModel?.emailResultState }
        val housesSpinnerResultState = remember { viewModel?.housesSpinnerResultState }
        val architecturesSpinnerResultState = remember { viewModel?.architecturesSpinnerResultState }
        // The local names do not match the viewModel fields they read (this one reads
        // preferredDateState), so trace by the right-hand side when rewiring.
        val architecturesSpinnerState = remember { viewModel?.preferredDateState }
        val timeSlotState = remember { viewModel?.timeSlotIndexState }
        val architectureIndexState = remember { viewModel?.architectureIndexState }
        val timeIndexState = remember { viewModel?.selectedTimeIndexState }
        val architectureResultState = remember { viewModel?.preferredTimeState }
        val timeResultState = remember { viewModel?.timeIndexState }
        val dateResultState = remember { viewModel?.dateResultState }
        val timeSlotResultState = remember { viewModel?.timeResultState }
        val architecturesState = remember { viewModel?.architecturesState }
        // Reads timeSlotsState despite the local name; it is passed on as enabled.
        val housesSpinnerSlotsState = remember { viewModel?.timeSlotsState }
        // yesterday; not remembered, so it is rebuilt on every recomposition
        val calender = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }
        val focusRequester = remember { FocusRequester() }
        val focusManager = LocalFocusManager.current
        val addressResultState = remember { viewModel?.addressResultState }
        val buttonState = remember { viewModel?.stateButtonState }
        val isRecordingState = remember { viewModel?.isRecordingState }
        val isPlayingRecordState = remember { viewModel?.isPlayingState }
        val commentRecordState = remember { viewModel?.isPausedState }
        val isCompletedRecordState = remember { viewModel?.isCompletedState }
        val progressState = remember { viewModel?.progressState }
        val timeLabelState = remember { viewModel?.timeLabelState }
        val paymentMethodState = remember { viewModel?.paymentMethodState }
        val paymentResultState = remember { viewModel?.paymentResultState }
        val defaultLanguageState = remember { viewModel?.languageState }

        // A single item holds the whole form, so nothing is recycled or lazily loaded within it.
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item {
                // Several locals go to more than one parameter (architecturesSpinnerState,
                // timeSlotState, architecturesSpinnerResultState, isCompletedRecordState,
                // focusManager), so changing one of them affects every slot it feeds.
                DeliveryDetails(
                    state = housesSpinnerState,
                    viewModel = this@DeliveryDetailsView,
                    label = phoneState,
                    result = phoneResultState,
                    label2 = emailState,
                    result2 = emailResultState,
                    timeText = descriptionState,
                    writeReview = focusRequester,
                    writeReview2 = commentState,
                    label3 = housesSpinnerResultState,
                    addText = architecturesState,
                    value = dateResultState,
                    imageViewProfile = timeSlotState,
                    onChanged = architecturesSpinnerState,
                    value2 = timeSlotResultState,
                    imageViewEdit = architecturesSpinnerResultState,
                    maxLength = addressState,
                    keyboardOptions = focusManager,
                    time = architecturesSpinnerState,
                    value3 = architectureIndexState,
                    snapShotInfo = calender,
                    noOfPresses = timeSlotState,
                    tagType = timeIndexState,
                    enabled = housesSpinnerSlotsState,
                    imageViewImg = architectureResultState,
                    list = architecturesSpinnerResultState,
                    imageViewContactUs = timeResultState,
                    imageViewSend = architecturesSpinnerResultState,
                    imageViewRoomsIcn2 = addressResultState,
                    imageViewSuperVisor = buttonState,
                    imageViewArrow = isCompletedRecordState,
                    language = isRecordingState,
                    value4 = isPlayingRecordState,
                    value5 = commentRecordState,
                    value6 = isCompletedRecordState,
                    value7 = progressState,
                    value8 = timeLabelState,
                    value9 = paymentResultState,
                    functions = focusManager,
                    appBusy = paymentMethodState,
                    language2 = defaultLanguageState,
                )
            }
        }
    }

    /**
     * Shows one picked image with a round delete badge; position is the index handed to
     * onDeleteImageClicked.
     */
    @Composable
    private fun ImagePlaceHolder(path: Bitmap, position: Int) {
        // Outer box is 95 by 75 dp while the image asks for 90 dp of height, so the image is
        // constrained to the box height.
        Box(
            modifier = Modifier
                .size(95.dp, 75.dp)
                .padding(start = 0.dp),
        ) {
            // The 8 dp start inset leaves room at the top end for the delete badge, which is drawn
            // over the image.
            Box(
                modifier = Modifier
                    .padding(start = 8.dp),
            ) {
                Image(
                    bitmap = path.asImageBitmap(),
                    contentDescription = "picked image",
                    modifier = Modifier
                        .width(70.dp)
                        .height(90.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .align(Alignment.Center)
                )
            }
            // Clip comes before clickable, so taps register only inside the circle.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .clip(CircleShape)
                    .border(1.dp, DeleteButtonColor, CircleShape)
                    .background(DeleteButtonColor, CircleShape)
                    .padding(bottom = 0.dp)
                    .clickable { onDeleteImageClicked(position) },
            ) {

                // FillHeight scales the icon to the 12 dp left after the 4 dp padding on each side
                // of the 20 dp square.
                Image(
                    painter = painterResource(id = R.drawable.ic_close_24),
                    contentDescription = "delete button",
                    modifier = Modifier
                        .width(20.dp)
                        .height(20.dp)
                        .padding(4.dp),
                    contentScale = ContentScale.FillHeight,
                )
            }

        }
    }

    /**
     * Tapping the delete badge currently leaves the image list unchanged.
     */
    private fun onDeleteImageClicked(position: Int) {

    }
}
