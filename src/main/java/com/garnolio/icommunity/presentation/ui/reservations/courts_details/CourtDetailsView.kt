package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.garnolio.icommunity.domain.reservation.categories.CategoryData
import com.garnolio.icommunity.domain.reservation.courts.CourtSlotsDetails
import com.garnolio.icommunity.domain.reservation.courts.CourtsDetailsOfCategory
import com.garnolio.icommunity.presentation.components.gridItems
import com.garnolio.icommunity.presentation.dialog.showDatePicker
import com.garnolio.icommunity.utils.Status
import theme.AppColors
import java.util.Date

// Content of the "continue" outlined button on the court details screen.
val outlinedButtonLambda: @Composable (RowScope.() -> Unit)? = {
    Text(
        text = stringResource(R.string.reservation_continue),
        modifier = Modifier.padding(8.dp),
        color = MaterialTheme.colors.primary,
        style = MaterialTheme.typography.button
    )
}

@Composable
fun CourtDetailsView(
    apiStatus: MutableState<Status>,
    courtsDetailsOfCategory: SnapshotStateList<CourtsDetailsOfCategory>,
    category: CategoryData,
    courtSlotsTime: SnapshotStateList<CourtSlotsDetails>,
    activity: FragmentActivity,
    startDate: Date, endDate: Date,
    selectedDate: MutableState<String>,
    isTimeSlotsSelected: MutableState<Boolean>,
    onValidateCourtAndDate:()-> Unit,
    onSelectCourt: (CourtsDetailsOfCategory) -> Unit,
    onSelectTimeSlots: (CourtSlotsDetails) -> Unit,
    onClickViewDetails:(categoryId:String)-> Unit,
    onClickLocationButton:(location:String?)-> Unit,
    onClickCallButton:(contactNumber:String?)-> Unit,
    onClickContinue:()-> Unit
){
    // The empty placeholder appears only once loading has succeeded with no courts. While loading
    // or after an error, the full form is still shown, with an empty court row.
    when{
        apiStatus.value == Status.SUCCESS && courtsDetailsOfCategory.isEmpty() -> {
            CourtDetailsViewEmpty()
        }
        else -> {
            CourtDetailsViewCompose(
                courtsDetailsOfCategory = courtsDetailsOfCategory,
                reservationCategory = category,
                courtSlotsTime = courtSlotsTime,
                activity = activity,
                startDate = startDate,
                endDate = endDate,
                selectedDate = selectedDate,
                isTimeSlotsSelected = isTimeSlotsSelected,
                onValidateCourtAndDate = onValidateCourtAndDate,
                onSelectCourt = onSelectCourt,
                onSelectTimeSlots = onSelectTimeSlots,
                onClickViewDetails = onClickViewDetails,
                onClickLocationButton = onClickLocationButton,
                onClickCallButton = onClickCallButton,
                onClickContinue = onClickContinue
            )
        }
    }
}

@Composable
fun CourtDetailsViewCompose(
    courtsDetailsOfCategory: SnapshotStateList<CourtsDetailsOfCategory>,
    courtSlotsTime:SnapshotStateList<CourtSlotsDetails>,
    reservationCategory: CategoryData,
    activity: FragmentActivity,
    startDate: Date, endDate: Date,
    selectedDate: MutableState<String>,
    isTimeSlotsSelected: MutableState<Boolean>,
    onValidateCourtAndDate:()-> Unit,
    onSelectCourt: (CourtsDetailsOfCategory) -> Unit,
    onSelectTimeSlots: (CourtSlotsDetails) -> Unit,
    onClickViewDetails:(categoryId:String)-> Unit,
    onClickLocationButton:(location:String?)-> Unit,
    onClickCallButton:(contactNumber:String?)-> Unit,
    onClickContinue:()-> Unit
){

    // The outer Column pads the whole screen by 4.dp, on top of the 8.dp side padding that each
    // section applies itself.
    Column(modifier = Modifier.fillMaxSize().padding(4.dp)){
        LazyColumn(modifier = Modifier.wrapContentSize()){
            item {
                // The three callbacks are passed by position. onClickViewDetails,
                // onClickLocationButton and onClickCallButton land in parameters named
                // onEmailChanged, onWebsiteChanged and onPhoneChanged, so reordering either list
                // silently swaps the handlers.
                ReservationCourtContact(reservationCategory,onClickViewDetails,onClickLocationButton,onClickCallButton)
            }
            item {
                ReservationDatePicker(activity,startDate,endDate,selectedDate,onValidateCourtAndDate)
            }
            item {
                ReservationAvailableAssets(courtsDetailsOfCategory,onSelectCourt,reservationCategory)
            }
            item {
                CourtDetailsTimeSlotsHeaderItem(reservationCategory)(this)
            }
            // The grid is emitted only when there are slots. With an empty list, no grid rows are
            // emitted and the toggle item follows the contact item directly.
            if (courtSlotsTime.isNotEmpty()){
                // Takes a plain snapshot of the state list, so gridItems works on a fixed list for
                // this composition pass. Later changes to courtSlotsTime trigger recomposition
                // rather than mutating the list mid-layout.
                val items = courtSlotsTime.toList()
                gridItems(
                    data = items){
                    // Every cell shares the same selection flag and callback, and gets its own slot.
                    GridSlotItem(isTimeSlotsSelected,onSelectTimeSlots)(this, it)
                }
            }
            item {
                CourtDetailsViewComposeItem(isTimeSlotsSelected,onClickContinue)(this)
            }
        }
    }
}

@Composable
fun CourtDetailsViewEmpty(){
    // ConstraintLayout is used only to centre the single message in the full screen.
    ConstraintLayout(modifier = Modifier
        .fillMaxSize()
    ) {
        val (txtNoData) = createRefs()
        Text(
            modifier = Modifier.constrainAs(txtNoData){
                centerTo(parent)
            },
            text = stringResource(id = R.string.no_data_available),
            style = MaterialTheme.typography.h5,
            color = AppColors.textColor,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun ReservationAvailableAssets(
    courts: SnapshotStateList<CourtsDetailsOfCategory>,
    onSelectCourt: (CourtsDetailsOfCategory) -> Unit,
    reservationCategory: CategoryData
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = reservationCategory.assetsTitle.ifEmpty {
                stringResource(id = R.string.reservation_available_assets)
            },
            modifier = Modifier
                .padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
                .fillMaxWidth(),
            style = MaterialTheme.typography.h4,
            color = MaterialTheme.colors.surface,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start
        )
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .height(150.dp)
        ) {
            // Keys are list positions, not court identities. If courts are inserted, removed or
            // reordered, a key follows the position, so item state stays with the slot index
            // rather than with a particular court.
            itemsIndexed(courts, key = { index, _ -> index }) { index, _ ->
                ItemsIndexedItem(courts, onSelectCourt)(this, index)
            }
        }
    }
}

@Composable
fun ReservationAvailableTimeSlotsHeaders(slotCount: Int = 1) {
    // The count is spliced between two separate resources with a space on each side. For example,
    // slotCount = 3 gives description1 + " 3 " + description2, so neither resource should carry
    // its own edge spaces.
    val message =
        stringResource(id = R.string.reservation_available_time_description1) + " $slotCount " +
                stringResource(id = R.string.reservation_available_time_description2)
    Column {
        Text(
            text = stringResource(id = R.string.reservation_available_time),
            modifier = Modifier
                .padding(start = 8.dp, end = 8.dp)
                .fillMaxWidth(),
            style = MaterialTheme.typography.h4,
            color = MaterialTheme.colors.surface,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start
        )
        Text(
            text = message,
            modifier = Modifier
                .padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
                .fillMaxWidth(),
            style = MaterialTheme.typography.h6,
            color = AppColors.textColor,
            textAlign = TextAlign.Start
        )
    }
}

@Composable
fun ReservationDatePicker(
    activity: FragmentActivity,
    startDate: Date, endDate: Date,
    selectedDate: MutableState<String>,
    onValidateCourtAndDate:()-> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = stringResource(id = R.string.reservation_date),
            modifier = Modifier
                .padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
                .fillMaxWidth(),
            style = MaterialTheme.typography.h4,
            color = MaterialTheme.colors.surface,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start
        )
        OutlinedButton(
            onClick = {
                showDatePicker(activity, { date ->
                    selectedDate.value = date
                    // Runs only after selectedDate has been updated, so the validation callback
                    // sees the newly picked date, not the previous one.
                    onValidateCourtAndDate()
                },
                    useMinDate = true, useMaxDate = true, minDate = startDate, maxDate = endDate)},
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp)
                .align(Alignment.CenterHorizontally),
            shape = RoundedCornerShape(18.dp),
            border = BorderStroke(1.dp, AppColors.accent),
            colors = ButtonDefaults.outlinedButtonColors(
                backgroundColor = AppColors.buttonBackground,
                contentColor = AppColors.buttonContent
            ),
            contentPadding = PaddingValues(top = 8.dp, bottom = 8.dp)
        ) {
            Text(
                text = selectedDate.value,
                modifier = Modifier
                    .padding(top = 8.dp, bottom = 8.dp)
                    .fillMaxWidth(0.8f),
                style = MaterialTheme.typography.button, color = MaterialTheme.colors.surface,
                textAlign = TextAlign.Start
            )
            // The icon has a null content description, so accessibility services skip it and read
            // only the date text.
            Icon(imageVector = Icons.Default.DateRange, null, tint = MaterialTheme.colors.surface)
        }
    }
}

@Composable
fun ReservationCourtContact(
    categoryData: CategoryData,
    onEmailChanged: (email: String) -> Unit,
    onWebsiteChanged: (website: String) -> Unit,
    onPhoneChanged: (phone: String) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center
    ) {
        // The description heading is drawn only when descriptionData is non-null. An empty string
        // still renders an empty bold line with padding.
        categoryData.descriptionData?.let {
            Text(
                text = it, modifier = Modifier
                    .padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
                    .fillMaxWidth(),
                style = MaterialTheme.typography.h4,
                color = MaterialTheme.colors.surface,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start
            )
        }
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            ContactLayoutContent(
                this,
                {},
                categoryData,
                onEmailChanged,
                onWebsiteChanged,
                onPhoneChanged
            )()
        }
    }
}
